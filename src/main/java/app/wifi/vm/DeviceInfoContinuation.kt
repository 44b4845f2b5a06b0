package app.wifi.vm

import kotlinx.coroutines.CoroutineScope
import navigation.CoroutineHelper
import kotlin.coroutines.Continuation

/** Frame for command [cmd] with [payload]: `0x24, len_hi, len_lo, cmd, payload…, 0x00, 0x23`. */
fun wifiFrame(cmd: Byte, payload: ByteArray = ByteArray(0)): ByteArray {
    val arr = byteArrayOf(0x24, 0, 0, cmd, *payload, 0, 0x23)
    // bytes 1 and 2 carry the total frame length
    arr[1] = ((arr.size and 0xff00) shr 8).toByte()
    arr[2] = (arr.size and 0xff).toByte()
    return arr
}

/** Asks the device for its info (0xA0); the answer arrives through [WifiViewModel.deviceInfo]. */
class DeviceInfoContinuation(
    private val viewModel: WifiViewModel,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.commandWriter?.write(wifiFrame(0xa0.toByte()))
        } catch (e: Exception) {
            CoroutineHelper.log("mp10v2", "device info request failed: ${e.message}")
            viewModel.deviceInfo.postValue(emptyList())
        }
    }
}
