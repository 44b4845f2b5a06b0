/*
 * Checks the server for newer firmware after a 5 second delay. When an update is forced and newer
 * than the device's version, it opens the update dialog. The latest-info flow feeds
 * FirmwareInfoCollector, and fetch failures only show a toast. compareVersions decides which
 * version is newer by comparing numeric parts.
 */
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
    private val model: String,
    completion: kotlin.coroutines.Continuation<*>? = null
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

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
            // Only a response with code 1 and force set to true goes on; a force of null or false
            // ignores the update.
            if (response.code == 1) {
                if ((response.data as LatestFirmwareUpdateInfo).force == true) {
                    shouldProceed = true
                }
            }
            if (shouldProceed) {
                val info = response.data as LatestFirmwareUpdateInfo
                try {
                    val newVersion = info.version!!
                    // A null version or playerState throws here and the catch below returns, so no
                    // dialog appears unless both versions are known.
                    val oldVersion: String = fragment.viewModel.playerState!!.getSoftwareVersion()
                    // Only offer the update when the server version is newer
                    if (compareVersions(newVersion, oldVersion) <= 0) return
                } catch (e: Exception) {
                    return
                }
                val url = "http://downloads.example:4543/file/download?fileName=" + info.firmwareUrl
                // Runs on the fragment's lifecycleScope, so the dialog coroutine is cancelled with
                // the fragment's lifecycle.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ShowUpdateDialogCoroutine(url, fragment, info).run()
                }
            }
        }
    }
}

/**
 * Compares two version strings by their numeric parts in order ("1.10" is newer than "1.9"); when
 * the numbers are equal, the plain string order decides.
 */
internal fun compareVersions(a: String, b: String): Int {
    // Leading zeros are stripped, so "007" becomes "7" and "000" becomes "0". This lets the length
    // check below rank the numbers.
    val x = Regex("\\d+").findAll(a).map { it.value.trimStart('0').ifEmpty { "0" } }.toList()
    val y = Regex("\\d+").findAll(b).map { it.value.trimStart('0').ifEmpty { "0" } }.toList()
    for (i in 0 until maxOf(x.size, y.size)) {
        val p = x.getOrElse(i) { "0" }
        val q = y.getOrElse(i) { "0" }
        // A longer digit string is the larger number. For "1.10" against "1.9", part 1 has lengths
        // 2 and 1, so the result is positive.
        if (p.length != q.length) return p.length - q.length
        val c = p.compareTo(q)
        if (c != 0) return c
    }
    // Missing parts count as "0", so "1.2" and "1.2.0" tie numerically, and string order then
    // ranks "1.2" lower.
    return a.compareTo(b)
}
