/*
 * Builds and shows the firmware update dialog. It first reads the Content-Length header of the
 * download URL and stops silently on IOException. It then picks Chinese or English release notes
 * from the device locale. The dialog's callback starts a download into app-specific storage. A Ref
 * shared by that callback and the dismiss listener holds the running download task.
 */
package app.callbacks

import app.dialog.UpdateDialog2
import app.download.DownloadTask
import app.download.Downloader
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.net.http.ContentLength
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class ShowUpdateDialogCoroutine(
    private val url: String,
    private val fragment: DevHomeFragment,
    private val info: LatestFirmwareUpdateInfo
) {
    suspend fun run() {
        val contentLength = try {
            ContentLength.newInstance().getContentLength(url).headers().get("Content-Length")
        } catch (e: IOException) {
            return
        }
        val total = contentLength?.toInt() ?: 0
        // A Ref rather than a local var lets the callback lambda set it later.
        // DialogDismissListener is created before any download starts and reads the current value.
        // The Ref stays empty until the callback runs.
        val downloadTask = Ref.ObjectRef<DownloadTask>()
        val componentDownLoadService = fragment
        val lang = componentDownLoadService.requireContext().resources.configuration.locales[0].language
        // Any language code starting with "zh" gets updateInfo; every other locale gets
        // englishUpdateInfo.
        val updateInfo = if (lang.startsWith("zh")) info.updateInfo else info.englishUpdateInfo
        val componentButton = fragment
        val requireContext = componentButton.requireContext()
        val updateTitle = componentButton.getString(R.string.update)
        val restartText = componentButton.getString(R.string.device_restart)
        val info = info
        val fragment = fragment
        val updateDialog = UpdateDialog2(requireContext, updateInfo) {
            val componentButton2 = fragment
            val downloadButton = componentButton2.upgradeDialog?.downloadButton
            if (downloadButton != null) {
                // The button is made unclickable before the download task starts.
                downloadButton.isClickable = false
            }
            val componentButton3 = fragment
            val downloadButton2 = componentButton3.upgradeDialog?.downloadButton
            if (downloadButton2 != null) {
                downloadButton2.setStartText(componentButton3.getString(R.string.firmware_ready))
            }
            val requireContext2 = componentButton3.requireContext()
            val externalFilesDir = requireContext2.getExternalFilesDir("firmware")
            // A null firmwareUrl throws here, inside the callback. The same value becomes the file
            // name under the "firmware" directory.
            val filesDir = info.firmwareUrl!!
            val file = File(externalFilesDir, filesDir)
            val request = Downloader.getImpl().create(url)
            val task = request.build()
            // The dismiss listener pauses what is in the ref, so it must be the running task.
            downloadTask.element = task
            task.listener = FirmwareDownloadCallback(componentButton3, file)
            task.setPath(file.absolutePath)
            task.start()
        }
        val btnDownload = updateDialog.downloadButton
        btnDownload.setStartText(updateTitle)
        btnDownload.setCompleteText(restartText)
        // Stored on the fragment so later steps, such as FirmwareMd5Coroutine, can reach the same
        // downloadButton. It must be set before the show call below, which goes through this
        // field.
        fragment.upgradeDialog = updateDialog
        updateDialog.setOnDismissListener(DialogDismissListener(downloadTask, 0))
        fragment.upgradeDialog?.show()
    }
}
