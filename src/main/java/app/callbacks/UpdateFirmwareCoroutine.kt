package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.garveria.czi.kotlin.common.entity.HttpResponse
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.ext.showWarnToast
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class UpdateFirmwareCoroutine(
    private val fragment: DevHomeFragment,
    private val model: String
) {
    suspend fun run() {
        delay(5000L)
        fragment.viewModel.latestFirmwareInfo(
            model
        ).flowOn(Dispatchers.Main).catch {
            fragment.showWarnToast("获取信息失败！")
        }.collect(FirmwareInfoCollector(fragment))
    }

    class FirmwareInfoCollector(
        private val fragment: DevHomeFragment
    ) : FlowCollector<HttpResponse<LatestFirmwareUpdateInfo>> {
        override suspend fun emit(value: HttpResponse<LatestFirmwareUpdateInfo>) {
            val response = value
            var shouldProceed = false
            if (response.code == 1) {
                if ((response.data as LatestFirmwareUpdateInfo).force == true) {
                    shouldProceed = true
                }
            }
            if (shouldProceed) {
                val info = response.data as LatestFirmwareUpdateInfo
                try {
                    val newVersion = info.version!!
                    val oldVersion: String = fragment.viewModel.playerState!!.softwareVersion
                    // Only offer the update when the server version is newer
                    if (newVersion.compareTo(oldVersion) <= 0) return
                } catch (e: Exception) {
                    return
                }
                val url = "http://downloads.example:4543/file/download?fileName=" + info.firmwareUrl
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ShowUpdateDialogCoroutine(url, fragment, info).run()
                }
            }
        }
    }
}
