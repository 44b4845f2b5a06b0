package com.garveria.czi.kotlin.common.entity

/**
 * @Description: 描述 用户登陆成功之后的返回信息
 */
data class UserTokenInfo(
    var accessToken: String,
    val expiresTime: Long,
    val refreshToken: String,
    val userId: String
)
