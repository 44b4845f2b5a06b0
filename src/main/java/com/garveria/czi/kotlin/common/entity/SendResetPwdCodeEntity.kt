package com.garveria.czi.kotlin.common.entity

/**
 * @Description: 描述 发送重置密码的验证码
 */
data class SendResetPwdCodeEntity(
    val username: String
)
