/*
 * Wraps another request body and counts the bytes it writes through a forwarding sink, passing a
 * whole percentage after each chunk.
 */
package app.mp120

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/** The upload's file part: reports how much of [body] is written, in percent, to [onProgress]. */
class ProgressRequestBody(private val body: RequestBody, private val onProgress: (Int) -> Unit) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // Skipped when the length is unknown (-1) or zero. For example, 512 of 2048 bytes
                // reports 25.
                if (total > 0) onProgress((written * 100 / total).toInt())
            }
        }.buffer()
        body.writeTo(counting)
        // Pushes the buffered tail to the real sink; without this the last chunk, and so the final
        // 100, might not be reported.
        counting.flush()
    }
}
