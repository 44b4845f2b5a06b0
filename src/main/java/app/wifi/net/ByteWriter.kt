package app.wifi.net

import navigation.CoroutineHelper
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * A TCP connection to the device's local Wi-Fi server. Writes go straight to the socket; what the
 * device sends is read on a background thread and handed to [onReceive], one frame at a time
 * (frames are `0x24, len_hi, len_lo, cmd, payload…, 0x00, 0x23`, the length counting the whole
 * frame; other bytes are handed on as they arrive).
 */
class ByteWriter private constructor(private val socket: Socket) {
    private val output: OutputStream = socket.getOutputStream()
    private val input: InputStream = socket.getInputStream()

    @Volatile
    var onReceive: ((ByteArray) -> Unit)? = null

    @Volatile
    private var closed = false

    private val reader = Thread({ readLoop() }, "ByteWriter-" + socket.port).apply {
        isDaemon = true
    }

    init {
        reader.start()
    }

    private fun readLoop() {
        val stream = DataInputStream(input)
        try {
            while (!closed) {
                val first = stream.read()
                if (first == -1) break
                if (first.toByte() != FRAME_HEAD) {
                    // Not a frame: hand on this byte and whatever else is waiting.
                    val rest = ByteArray(stream.available())
                    val n = if (rest.isEmpty()) 0 else stream.read(rest)
                    onReceive?.invoke(byteArrayOf(first.toByte(), *rest.copyOf(maxOf(n, 0))))
                    continue
                }
                val hi = stream.readUnsignedByte()
                val lo = stream.readUnsignedByte()
                val length = (hi shl 8) or lo
                val frame = ByteArray(maxOf(length, 3))
                frame[0] = first.toByte()
                frame[1] = hi.toByte()
                frame[2] = lo.toByte()
                if (length > 3) {
                    stream.readFully(frame, 3, length - 3)
                }
                onReceive?.invoke(frame)
            }
        } catch (e: IOException) {
            if (!closed) CoroutineHelper.log("mp10v2", "ByteWriter read end: ${e.message}")
        } finally {
            close()
        }
    }

    /** Writes [data] to the device; throws when the connection is gone. */
    @Synchronized
    fun write(data: ByteArray) {
        output.write(data)
        output.flush()
    }

    /** Sends a reply from within [onReceive]. */
    fun send2(data: ByteArray) {
        try {
            write(data)
        } catch (e: IOException) {
            CoroutineHelper.log("mp10v2", "ByteWriter send failed: ${e.message}")
        }
    }

    fun close() {
        if (closed) return
        closed = true
        try {
            socket.close()
        } catch (e: IOException) {
            CoroutineHelper.log("mp10v2", "ByteWriter close: ${e.message}")
        }
    }

    object Factory {
        /** Connects to [host]:[port]; throws when the device cannot be reached. */
        @JvmStatic
        fun create(host: String, port: Int): ByteWriter {
            val socket = Socket()
            socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
            return ByteWriter(socket)
        }
    }

    companion object {
        const val FRAME_HEAD: Byte = 0x24
        const val CONNECT_TIMEOUT_MS = 5000
    }
}
