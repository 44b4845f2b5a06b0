package command

/**
 * Builds the device frames sent through the WebSocket relay, the one frame layout that
 * [navigation.CoroutineHelper.isComplete] and [navigation.CoroutineHelper.splitBytes] read back:
 *
 * ```
 * [0]      0x24 '$'
 * [1..2]   total frame length, big-endian (head, body and tail included)
 * [3]      channel: CHANNEL_COMMAND (commands and replies) or CHANNEL_AUDIO (listen audio)
 * [4]      command (an audio frame: its sequence 0..255)
 * [5]      sub-command / value
 * [6..n-3] the rest of the body (payload)
 * [n-2]    0x00
 * [n-1]    0x23 '#'
 * ```
 *
 * It is the WiFi link's `24 LL LL body 00 23` frame with the channel byte in front of the body.
 */
object CommandEncoder {
    const val HEAD: Byte = 0x24
    const val TAIL: Byte = 0x23
    const val CHANNEL_COMMAND: Byte = 0x01
    const val CHANNEL_AUDIO: Byte = 0x02

    /** Head bytes in front of the body; the length is filled in per frame. */
    const val HEAD_SIZE = 4

    /** Bytes after the body. */
    const val TAIL_SIZE = 2

    /** The frame head: '$', two length bytes left at 0, the command channel. */
    @JvmField
    val prefix: ByteArray = byteArrayOf(HEAD, 0, 0, CHANNEL_COMMAND)

    @JvmField
    val header: ByteArray = prefix

    @JvmField
    val BYTES: ByteArray = prefix

    /** Frames [body] on the command channel. */
    @JvmStatic
    fun encode(vararg body: Byte): ByteArray = encodeOn(CHANNEL_COMMAND, body)

    @JvmStatic
    @JvmName("encodeBody")
    fun encode(body: ByteArray): ByteArray = encodeOn(CHANNEL_COMMAND, body)

    /** Frames [body] on [channel]. */
    @JvmStatic
    fun encodeOn(channel: Byte, body: ByteArray): ByteArray {
        val size = HEAD_SIZE + body.size + TAIL_SIZE
        val frame = ByteArray(size)
        frame[0] = HEAD
        frame[1] = ((size shr 8) and 0xFF).toByte()
        frame[2] = (size and 0xFF).toByte()
        frame[3] = channel
        System.arraycopy(body, 0, frame, HEAD_SIZE, body.size)
        frame[size - 2] = 0
        frame[size - 1] = TAIL
        return frame
    }

    /** The short name of [encode]. */
    @JvmStatic
    fun a(vararg body: Byte): ByteArray = encode(*body)

    // Light modes 0..4 (command 0x11; the device reports 0xA1 when the light is off).
    @JvmField val a: ByteArray = encode(0x11, 0xA2.toByte())
    @JvmField val b: ByteArray = encode(0x11, 0xA3.toByte())
    @JvmField val c: ByteArray = encode(0x11, 0xA4.toByte())
    @JvmField val d: ByteArray = encode(0x11, 0xA5.toByte())
    @JvmField val e: ByteArray = encode(0x11, 0xA6.toByte())

    /** Light off. */
    @JvmField val RESET_MODE: ByteArray = encode(0x11, 0xA1.toByte())
    /** Light on, ahead of a mode. */
    @JvmField val MODE_SELECT: ByteArray = encode(0x11, 0xA0.toByte())
    @JvmField val MODE_SELECT_3: ByteArray = encode(0x11, 0xA7.toByte())
    @JvmField val MODE_SELECT_4: ByteArray = encode(0x11, 0xA8.toByte())

    /** Stop playing (0x20 0x00 0xF3 stops TTS only). */
    @JvmField val n: ByteArray = encode(0x20, 0x00, 0xF0.toByte())

    /** Device status query; the device answers on command 0x01 with the protobuf status. */
    @JvmField val o: ByteArray = encode(0x01, 0x00)
    @JvmField val REQUEST_STATUS: ByteArray = o

    /** AI configuration query; the device answers on 0x70 0x01 with the URL of the config. */
    @JvmField val STATUS_QUERY: ByteArray = encode(0x70, 0x01)

    /** File list query; the device answers on 0x30 0x00 with the URL of the name list. */
    @JvmField val FILE_LIST: ByteArray = encode(0x30, 0x00)

    /** Shout: talk audio (0x2A frames) follows START_TALK until STOP_TALK. */
    @JvmField val START_TALK: ByteArray = encode(0x2B, 0xF1.toByte())
    @JvmField val STOP_TALK: ByteArray = encode(0x2B, 0xF0.toByte())

    /** Intercom open. */
    @JvmField val OPEN_CHAT: ByteArray = encode(0x2C, 0xF1.toByte())

    /** Listening on the device's microphone: CHANNEL_AUDIO frames follow until 40 F0. */
    @JvmField val START_REAL_LISTEN: ByteArray = encode(0x40, 0xF1.toByte())
    /** The common settings' gimbal-centring switch; STOP_COMMAND also ends the intercom. */
    @JvmField val START_COMMAND: ByteArray = encode(0x41, 0xF1.toByte())
    @JvmField val STOP_COMMAND: ByteArray = encode(0x41, 0xF0.toByte())

    /** The AI function switch. */
    @JvmField val FUNCTION_ON: ByteArray = encode(0x56, 0xF1.toByte())
    @JvmField val FUNCTION_OFF: ByteArray = encode(0x56, 0xF0.toByte())

    /** The common-settings toggle. */
    @JvmField val ENABLE_COMMAND: ByteArray = encode(0x57, 0xF1.toByte())
    @JvmField val DISABLE_COMMAND: ByteArray = encode(0x57, 0xF0.toByte())
}
