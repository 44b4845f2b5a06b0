/*
 * Starts the device list activity's retrying connection for a serial number; the class wraps that
 * call as a suspend CoroutineScope block holding the activity and serial.
 */
package app.device.coroutines

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deviceListInitCoroutine(deviceListActivity: DeviceListActivity, productId: String?) {
    // A null productId throws a NullPointerException before any connection attempt.
    deviceListActivity.connectWithRetry(sn = productId!!)
}

/** [deviceListInitCoroutine] as the block launched once the relay socket is back. */
class DeviceListInitCoroutine(
    private val activity: DeviceListActivity,
    private val sn: String?,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deviceListInitCoroutine(activity, sn)
}
