package app.download

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Listener of a [DownloadTask]; every callback runs on the main thread. The app's listeners name
 * the end callbacks two ways, so success calls both [onSuccess] and [onComplete], failure both
 * [onFailure] and [onError]; a listener overrides the one it uses.
 */
abstract class DownloadCallback {
    open fun onStart() {}

    /** [progress] is the number of bytes written so far. */
    open fun onProgress(progress: Int) {}

    open fun onPause() {}

    open fun onCancel() {}

    open fun onSuccess() {}

    open fun onComplete() {}

    open fun onFailure(t: Throwable?) {}

    open fun onError(t: Throwable) {}

    /** Runs last, after success, failure or pause. */
    open fun onFinish() {}
}

/** Entry point: `Downloader.getImpl().create(url).build()` gives a task to configure and start. */
object Downloader {
    internal val client: OkHttpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun getImpl(): Downloader = this

    fun create(url: String): DownloadRequest = DownloadRequest(url)
}

class DownloadRequest(val url: String) {
    fun build(): DownloadTask = DownloadTask(url)
}

/** Downloads [url] into the file set by [setPath] on a background thread. */
class DownloadTask(val url: String) {
    @JvmField
    var listener: DownloadCallback? = null

    private var path: String? = null

    @Volatile
    private var call: Call? = null

    @Volatile
    private var paused = false

    private val main = Handler(Looper.getMainLooper())

    fun setPath(path: String) {
        this.path = path
    }

    fun setSavePath(path: String) = setPath(path)

    fun start() {
        val target = File(requireNotNull(path) { "no save path" })
        paused = false
        main.post { listener?.onStart() }
        Thread({ run(target) }, "download").start()
    }

    /** Stops the transfer; the listener gets onPause. */
    fun pause() {
        paused = true
        call?.cancel()
    }

    private fun run(target: File) {
        val request = Request.Builder().url(url).build()
        val c = Downloader.client.newCall(request)
        call = c
        if (paused) c.cancel()
        try {
            c.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                val body = response.body ?: throw IOException("empty body")
                target.parentFile?.mkdirs()
                var written = 0
                body.byteStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            written += n
                            val progress = written
                            main.post { listener?.onProgress(progress) }
                        }
                    }
                }
            }
            main.post {
                listener?.onSuccess()
                listener?.onComplete()
                listener?.onFinish()
            }
        } catch (e: IOException) {
            main.post {
                if (paused) {
                    listener?.onPause()
                } else {
                    listener?.onFailure(e)
                    listener?.onError(e)
                }
                listener?.onFinish()
            }
        }
    }
}
