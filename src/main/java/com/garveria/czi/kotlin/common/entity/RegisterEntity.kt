/*
 * Carries the app id, mobile number, code and password for registration, all read-only.
 */
package com.garveria.czi.kotlin.common.entity

data class RegisterEntity(
    val appId: String,
    val code: String,
    val mobile: String,
    val password: String
)
