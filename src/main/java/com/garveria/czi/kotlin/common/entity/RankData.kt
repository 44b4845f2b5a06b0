/*
 * Holds one piece of text content with its text id and title id.
 */
package com.garveria.czi.kotlin.common.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads textId and titleId from the JSON keys text_id and title_id.
 */
data class RankData (
        @SerializedName("text_id")
        var textId: Int = 0,
        @SerializedName("title_id")
        var titleId: Int = 0,
        var content: String
        )
