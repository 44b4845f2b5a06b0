/*
 * Pairs an Int dest with a title, both mutable and defaulting to zero and empty.
 */
package com.garveria.czi.kotlin.common.entity

data class PlayControlPanelEntity(
        var dest: Int = 0,
        var title: String = ""
)
