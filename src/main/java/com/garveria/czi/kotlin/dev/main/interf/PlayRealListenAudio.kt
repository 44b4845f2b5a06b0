package com.garveria.czi.kotlin.dev.main.interf

/**
 * A control screen that can switch the real-listen audio (device mic to phone speaker) on or off.
 */
interface PlayRealListenAudio {
    fun playRealListenAudio(open: Boolean)
}
