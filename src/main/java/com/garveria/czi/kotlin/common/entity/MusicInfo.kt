/*
 * Groups a titled list of songs with its cover image URL.
 */
package com.garveria.czi.kotlin.common.entity

import com.google.gson.annotations.SerializedName

data class MusicInfo(
        var title: String,
        var coverUrl: String,
        var libList: List<Songs>
) {
    /**
     * Gson fills downloadUrl from the JSON key download_url, and each song keeps its own id.
     */
    data class Songs(val id: Int = 0,
                     var name: String,
                     @SerializedName("download_url")
                     var downloadUrl: String)
}
