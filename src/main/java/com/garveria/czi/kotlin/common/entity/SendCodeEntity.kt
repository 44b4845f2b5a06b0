/*
 * Pairs a mobile number with an integer scene, which defaults to SCENE_REGISTER's value 0.
 */
package com.garveria.czi.kotlin.common.entity

/**
 * @Description: 描述 发送验证码
 */
data class SendCodeEntity(val mobile: String, val scene: Int = 0) {

    companion object {

        const val SCENE_REGISTER = 0

        const val SCENE_LOGIN = 1

        const val UNREGISTER = 5
    }
}
