package app.wifi.vm

import kotlinx.coroutines.CoroutineScope
import navigation.CoroutineHelper
import kotlin.coroutines.Continuation

/**
 * Announces the firmware file [name] (0xA1). The device answers 0xA1 with 0 when it is ready,
 * which sets [WifiViewModel.canWrite] and starts the upload.
 */
class SendFileNameContinuation(
    private val viewModel: WifiViewModel,
    private val name: String,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.commandWriter!!.write(wifiFrame(0xa1.toByte(), name.toByteArray(Charsets.UTF_8)))
        } catch (e: Exception) {
            CoroutineHelper.log("mp10v2", "send file name failed: ${e.message}")
            viewModel.uploadProgress.postValue(-1)
        }
    }
}
