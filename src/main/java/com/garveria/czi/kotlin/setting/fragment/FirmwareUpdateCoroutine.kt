/*
 * Asks for the firmware URL's content length and stops silently on IOException, so no dialog
 * appears. Otherwise it builds an UpdateDialog2 with Chinese or English release notes chosen by
 * the primary locale; its block starts a download into the app's external firmware directory,
 * reporting to FirmwareDownloadCallback. A Ref.ObjectRef holds the task so the dismiss listener,
 * created before any download exists, can reach the task once it is set. The class wraps the
 * extension as a launchable suspend block.
 */
package com.garveria.czi.kotlin.setting.fragment

import app.callbacks.DialogDismissListener
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.net.http.ContentLength
import app.dialog.UpdateDialog2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import app.download.DownloadTask
import app.download.Downloader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun SettingDevFragment.FirmwareUpdateCoroutine(
    url: String, updateInfo: LatestFirmwareUpdateInfo
) {
    val contentLength = try {
        ContentLength.newInstance().getContentLength(url)
    } catch (e: IOException) {
        return
    }
    val header = contentLength.headers()["Content-Length"]
    if (header != null) {
        header.toInt()
    }
    // The ref starts empty and is filled only when the dialog block creates the task.
    val downloadTask = Ref.ObjectRef<DownloadTask>()
    val language = requireContext().resources.configuration.locales[0].language
    // For example "zh" selects updateInfo, while "en" or any other language selects
    // englishUpdateInfo.
    val info = if (language.startsWith("zh")) updateInfo.updateInfo else updateInfo.englishUpdateInfo
    downloadDialog = UpdateDialog2(requireContext(), info) {
        // The button is made unclickable and relabelled before the task is created.
        downloadDialog?.downloadButton?.isClickable = false
        downloadDialog?.downloadButton?.setStartText(getString(R.string.firmware_ready))
        // The file name is firmwareUrl, and the !! throws if it is null.
        val file = File(requireContext().getExternalFilesDir("firmware"), updateInfo.firmwareUrl!!)

        val task: DownloadTask = Downloader.getImpl().create(url).build()
        // The task is stored in the ref before start, so the dismiss listener can reach it while
        // it runs.
        downloadTask.element = task
        task.apply {
            listener = FirmwareDownloadCallback(
                this@FirmwareUpdateCoroutine, file
            )
            setPath(file.absolutePath)
            start()
        }
    }.apply {
        // apply runs right after construction, so both labels are set before show.
        downloadButton.setStartText(getString(R.string.update))
        downloadButton.setCompleteText(getString(R.string.device_restart))
    }
    downloadDialog?.setOnDismissListener(DialogDismissListener(downloadTask, 2))
    downloadDialog?.show()
}

/** The firmware update of [fragment] as the block that Java launches: download [url], described by [info]. */
class FirmwareDownloadTask(
    private val url: String,
    private val fragment: SettingDevFragment,
    private val info: LatestFirmwareUpdateInfo,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    /**
     * The completion argument is ignored; invoke only forwards url and info to the extension.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.FirmwareUpdateCoroutine(url, info)
}
