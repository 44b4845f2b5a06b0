/*
 * Reads a URL from a command frame, downloads a JSON config from it, parses it into AiConfigEntity
 * with the service's gson and passes it to onConfig.
 */
package app.dev.service

import android.util.Log
import com.garveria.czi.kotlin.common.entity.AiConfigEntity
import com.garveria.czi.kotlin.common.net.http.HttpFileDownload
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

internal suspend fun V2CommandHandlerService.aiConfigJob(bytes: ByteArray) {
    try {
        // The URL is the frame minus its first six and last two bytes. A shorter frame, or a
        // failed download or parse, is only logged, and onConfig is not called.
        val fileBytes = bytes.copyOfRange(6, bytes.size - 2)
        val url = String(fileBytes, Charsets.UTF_8)
        val response = HttpFileDownload.newInstance().downloadFile(url)
        val text = String(response.byteStream().use { it.readBytes() }, Charsets.UTF_8)
        Log.i("mp10v2", "ai config: $text")
        val config = gson.fromJson(text, AiConfigEntity::class.java)
        onConfig?.invoke(config)
    } catch (e: Exception) {
        Log.e("mp10v2", "ai config decode error: ${e.message}")
    }
}
