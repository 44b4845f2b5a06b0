/*
 * One device entry with signal, status, symbol and an optional usedTime; the companion names the
 * Int values 0, 1 and 2 as ONLINE, OFFLINE and BUSY.
 */
package com.garveria.czi.kotlin.common.entity

data class DevListItemInfo(
    val signal: Int,
    val sn: String,
    val status: Int,
    val symbol: String,
    val usedTime: Long?
) {
    companion object {
        const val ONLINE = 0
        const val OFFLINE = 1
        const val BUSY = 2
    }
}
