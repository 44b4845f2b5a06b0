/*
 * Carries the app id, username and password for a password login, all read-only.
 */
package com.garveria.czi.kotlin.common.entity

data class LoginPwdEntity(
    val appId: String,
    val password: String,
    val username: String
)
