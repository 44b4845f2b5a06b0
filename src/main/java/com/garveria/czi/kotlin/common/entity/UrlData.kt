/*
 * Holds an id, title and cover URL; Gson maps coverUrl from JSON key cover_url.
 */
package com.garveria.czi.kotlin.common.entity

import com.google.gson.annotations.SerializedName

data class UrlData(
        val id: Int = 0,
        var title: String,
        @SerializedName(value = "cover_url") var coverUrl: String
)
