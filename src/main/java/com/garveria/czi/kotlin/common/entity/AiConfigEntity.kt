/*
 * Gson maps the snake_case JSON keys current_model, model_tts and model_cn onto these camelCase
 * properties, with each ModelTt being one entry of the nested list.
 */
package com.garveria.czi.kotlin.common.entity

import com.google.gson.annotations.SerializedName

data class AiConfigEntity(
    @SerializedName("current_model")
    val currentModel: List<Int>,
    @SerializedName("model_tts")
    val modelTts: List<ModelTt>
) {
    /**
     * Only content is a var, so it can be changed after parsing.
     */
    data class ModelTt(
        var content: String,
        val model: String,
        @SerializedName("model_cn")
        val modelCn: String,
        val speed: Int,
        val type: Int,
        val voice: Int
    )
}
