/*
 * Holds a device serial number and its password as one immutable value.
 */
package com.garveria.czi.kotlin.common.entity

data class AddDevEntity(
    val password: String,
    val sn: String
)
