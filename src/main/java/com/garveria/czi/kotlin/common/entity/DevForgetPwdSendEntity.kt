/*
 * Mobile is required here, while the serial number may be null.
 */
package com.garveria.czi.kotlin.common.entity

data class DevForgetPwdSendEntity(val mobile: String, val sn: String?)
