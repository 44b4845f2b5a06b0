package app.listener

import audio.AudioRecorder

/**
 * The talk path's microphone, held by V2CommandHandlerService.lazyHelper: [recorder] captures the
 * phone mic, and [recordManager] is where a screen hooks the spectrum of what it hears.
 */
class DevLongClickListener {
    val recorder = AudioRecorder()

    val recordManager: AudioRecorder
        get() = recorder
}
