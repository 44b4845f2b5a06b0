/*
 * Carries the app id, mobile number and code for a login by code.
 */
package com.garveria.czi.kotlin.common.entity

data class LoginByCodeEntity(
    val appId: String,
    val code: String,
    val mobile: String
)
