/*
 * Queries the version service for the latest app info and shows the activity's update dialog only
 * when the response code is 1, the update is marked force and its version is above 58. Exceptions
 * from the request or the casts are caught and dropped, so a failed check ends quietly.
 */
package app.device.coroutines

import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo
import com.garveria.czi.kotlin.common.net.http.VersionClient
import com.garveria.czi.kotlin.common.net.http.VersionService
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查更新
 */
suspend fun checkAppVersionCoroutine(deviceTypeSelectorActivity: DeviceTypeSelectorActivity) {
    val versionService: VersionService = VersionClient.create(VersionService::class.java)
    try {
        val httpResponse = versionService.queryApkLatestInfo(0)
        if (httpResponse.code == 1) {
            if ((httpResponse.data as LatestUpdateInfo).force == true) {
                val data: LatestUpdateInfo = httpResponse.data as LatestUpdateInfo
                val versionCode: Int = data.version ?: return
                // Version 59 shows the dialog, while 58 or a missing version ends the check with
                // nothing shown.
                if (versionCode > 58) {
                    // The dialog is a UI call, so it runs on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        deviceTypeSelectorActivity.showUpdateDialog(data)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // 检查版本失败时不做处理
    }
}

/** [checkAppVersionCoroutine] as the block the selector launches at start. */
class CheckAppVersionCoroutine(
    private val activity: DeviceTypeSelectorActivity,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    /**
     * Binds the check to one activity so it can be launched as a CoroutineScope block.
     */
    override suspend fun invoke(scope: CoroutineScope) = checkAppVersionCoroutine(activity)
}
