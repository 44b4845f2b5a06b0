/*
 * Wraps one nullable qrId string, so readers must handle a null value.
 */
package com.garveria.czi.kotlin.common.entity

data class QRIdBean(
    val qrId: String?
)
