/*
 * Wraps one nullable content string, so readers must handle a null value.
 */
package com.garveria.czi.kotlin.common.entity

data class QRContentBean(
    val content: String?
)
