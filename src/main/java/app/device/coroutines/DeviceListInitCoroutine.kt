package app.device.coroutines

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity

/**
 * DeviceListActivity 的 initObserve 中启动的协程
 */
suspend fun deviceListInitCoroutine(deviceListActivity: DeviceListActivity, productId: String?) {
    // A null productId is passed on unchanged to connectWithRetry.
    deviceListActivity.connectWithRetry(productId = productId)
}
