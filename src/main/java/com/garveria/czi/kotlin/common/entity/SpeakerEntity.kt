package com.garveria.czi.kotlin.common.entity

/**
 * @Description: 描述 说话人实体
 */
data class SpeakerEntity(
    val index: Int,
    val name: String,
    val ttsType: Byte
)
