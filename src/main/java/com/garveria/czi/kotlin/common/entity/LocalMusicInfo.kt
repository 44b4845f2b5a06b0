/*
 * Holds a local audio item's name, content Uri and byte size, all mutable with defaults.
 */
package com.garveria.czi.kotlin.common.entity

import android.net.Uri

data class LocalMusicInfo(
        var name: String = "",
        var uri: Uri = Uri.parse(""),
        var size: Long = 0
)
