package com.garveria.czi.kotlin.dev.main.interf

import com.garveria.czi.kotlin.common.entity.SpeakerEntity

/**
 * A control screen that lists the TTS speakers of its device model.
 */
interface SpeakerProvider {
    fun getSpeakers(): ArrayList<SpeakerEntity>
}
