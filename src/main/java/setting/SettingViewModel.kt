package setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo
import com.garveria.czi.kotlin.common.net.http.VersionClient
import com.garveria.czi.kotlin.common.net.http.VersionService
import kotlinx.coroutines.CoroutineScope
import navigation.CoroutineHelper
import kotlin.coroutines.Continuation

/**
 * The settings screens' view model: the app update check (about CZI), the firmware check (about
 * device) and the feedback submit.
 *
 * resultLiveData carries (tag, code): a feedback submit posts (3, server code); a request that
 * threw posts (1, 506).
 */
class SettingViewModel : ViewModel() {
    @JvmField
    val resultLiveData = MutableLiveData<Pair<Int, Int>>()

    /** The latest APK; the about screen sets it back to null once handled. */
    @JvmField
    val latestUpdateInfo = MutableLiveData<LatestUpdateInfo?>()

    /** APK download progress in percent. */
    @JvmField
    val downloadProgress = MutableLiveData<Int>()

    /** (2, server code) when the firmware query answered with a failure, (1, 506) when it threw. */
    @JvmField
    val versionError = MutableLiveData<Pair<Int, Int>>()

    @JvmField
    val firmwareInfo = MutableLiveData<LatestFirmwareUpdateInfo>()

    @JvmField
    val versionApi: Lazy<VersionService> = lazy { VersionClient.create(VersionService::class.java) }

    /** Asks the version server for the latest firmware of [model]; only code 1 counts as success. */
    suspend fun queryLatestFirmware(model: String) {
        try {
            val response = versionApi.value.queryFirmwareLatestInfo(model)
            if (response.code == 1) {
                firmwareInfo.postValue(response.data)
            } else {
                versionError.postValue(Pair(2, response.code))
            }
        } catch (e: Exception) {
            CoroutineHelper.log("SettingViewModel", "firmware query failed: ${e.message}")
            versionError.postValue(Pair(1, 506))
        }
    }
}

/** The coroutine block that runs the firmware query for [model]. */
class SettingModelAction(
    private val viewModel: SettingViewModel,
    private val model: String,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.queryLatestFirmware(model)
}

/** The onError block of the feedback submit: a request that threw posts (1, 506). */
class SettingErrorContinuation(
    private val viewModel: SettingViewModel,
    completion: Continuation<*>?
) : suspend (String?) -> Unit {
    override suspend fun invoke(message: String?) {
        viewModel.resultLiveData.postValue(Pair(1, 506))
        CoroutineHelper.log("SettingViewModel", "请求失败: $message")
    }
}
