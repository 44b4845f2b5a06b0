@file:JvmName("StringExtKt")

package com.garveria.czi.kotlin.common.ext

fun String.toCommandByteArray(): ByteArray {
    // The array is sized from text before trim, so a shorter result leaves zero bytes at the
    // end.
    val byteArray = ByteArray(length)
    val trim = trim().toString()
    for (i in trim.indices) {
        // Only each char's low 8 bits are kept: 'A' becomes 0x41.
        byteArray[i] = trim[i].code.toByte()
    }
    return byteArray
}
