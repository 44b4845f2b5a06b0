/*
 * Reads a URL from a command frame, downloads a newline-separated list of names from it and passes
 * the list, sorted, to onNameList.
 */
package app.dev.service

import com.garveria.czi.kotlin.common.net.http.HttpFileDownload
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService

internal suspend fun V2CommandHandlerService.fileTextJob(bytes: ByteArray) {
    try {
        val fileBytes = bytes.copyOfRange(6, bytes.size - 2)
        val url = String(fileBytes, Charsets.UTF_8)
        val response = HttpFileDownload.newInstance().downloadFile(url)
        val text = String(response.byteStream().use { it.readBytes() }, Charsets.UTF_8)
        // Splits on LF or CRLF; empty lines (a trailing newline) are no file names.
        val names = text.split("\n|\r\n".toRegex()).filter { it.isNotEmpty() }.toMutableList()
        // The sort is plain String order, so "b10" comes before "b2".
        names.sort()

        onNameList?.invoke(names)
    } catch (e: Exception) {
        // Any failure, including a frame under eight bytes, still reports an empty list to the
        // listener.
        onNameList?.invoke(emptyList())
    }
}
