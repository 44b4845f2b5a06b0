/*
 * Computes the hex MD5 of a downloaded firmware file, sends it through the view model, then
 * uploads the file. The dialog button text is changed on the main thread before hashing starts.
 * There is a 100 ms pause between sending the MD5 and starting the upload.
 */
package app.callbacks

import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.ByteString

class FirmwareMd5Coroutine(
    private val file: File,
    private val fragment: DevHomeFragment,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        val file = file
        val fragment = fragment
        withContext(Dispatchers.Main) {
            fragment.upgradeDialog?.downloadButton?.setStartText("文件处理中")
        }
        val digest = MessageDigest.getInstance("MD5")
        // readBytes loads the whole image into memory at once, so memory use grows with the
        // firmware size.
        val digestBytes = digest.digest(file.readBytes())
        // Hex MD5 of the downloaded firmware image
        val md5 = ByteString.of(*digestBytes).hex()
        fragment.viewModel.sendFileMd5(md5)
        delay(100L)
        fragment.viewModel.uploadFile(
            file,
            file.name,
            2
        )
    }
}
