/*
 * Queries the latest MP120 firmware record and, when the reply code is 1, downloads the named file
 * into the app's external firmware directory. downloadState reports 1 when the download completes.
 * It reports 2 when the info lookup fails or the file name resolves outside that directory, and 3
 * from the requestHandle error block or a download error.
 */
package app.wifi.vm

import app.download.DownloadCallback
import app.download.Downloader
import com.garveria.czi.MyApplication
import com.garveria.czi.kotlin.common.ext.requestHandle
import java.io.File

class FetchFirmwareCoroutine(private val viewModel: WifiViewModel)
{
    fun run()
    {
        viewModel.requestHandle({
            viewModel.downloadState.postValue(3)
        }, {
            val response =
                viewModel.versionService.value.queryFirmwareLatestInfo("MP120")

            // 1 表示请求成功
            if (response.code == 1)
            {
                viewModel.firmwareInfo = response.data
                val downloadPath =
                        "http://firmware.example:4543/file/download?fileName=" + response.data!!.firmwareUrl
                val firmwareDir = MyApplication.getInstance().getExternalFilesDir("firmware")
                val localSavePath =
                        File(firmwareDir, response.data!!.firmwareUrl!!)
                // A name such as "../x.bin" canonicalizes outside the firmware directory and is
                // refused before any download starts.
                if (!isInsideDir(firmwareDir, localSavePath)) {
                    viewModel.downloadState.postValue(2)
                    return@requestHandle
                }

                val dt = Downloader.getImpl().create(downloadPath).build()
                dt.listener = object : DownloadCallback() {
                    override fun onStart() {

                    }

                    override fun onComplete() {
                        viewModel.downloadState.postValue(1)
                    }

                    override fun onError(t: Throwable) {
                        viewModel.downloadState.postValue(3)
                    }

                    override fun onPause() {

                    }

                    override fun onCancel() {

                    }

                    override fun onProgress(percent: Int) {

                    }
                }
                dt.setSavePath(localSavePath.absolutePath)
                dt.start()
            } else {
                // 获取固件信息失败
                viewModel.downloadState.postValue(2)
            }
        })
    }

    private fun isInsideDir(dir: File?, file: File): Boolean
    {
        val base = (dir ?: File("")).canonicalFile
        val target = file.canonicalFile
        // Appending the separator stops a sibling like /f/firmware2/a from matching base
        // /f/firmware, and the inequality rejects the directory itself; a null dir falls back to
        // the working directory.
        return target != base && target.path.startsWith(base.path.trimEnd(File.separatorChar) + File.separator)
    }
}
