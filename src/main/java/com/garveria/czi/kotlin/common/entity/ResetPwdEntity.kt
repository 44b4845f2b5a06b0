/*
 * Carries a code, username and password, all required non-null strings.
 */
package com.garveria.czi.kotlin.common.entity

data class ResetPwdEntity (

    val code: String,
    val username: String,
    val password: String
)
