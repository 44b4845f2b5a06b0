/*
 * Carries code, mobile, password and serial number, and each of them may be null.
 */
package com.garveria.czi.kotlin.common.entity

data class DevForgetPwdEntity(val code: String?, val mobile: String?, val password: String?, val sn: String?)
