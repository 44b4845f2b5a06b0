/*
 * Asks the device client to remove device sn with the list view model's token. It passes 0 or 1,
 * always with 2, to postResult for operationResult.
 */
package app.lanrazo

import helper.RetrofitHelper
import kotlin.coroutines.Continuation

suspend fun removeDeviceSuspend(viewModel: DeviceListViewModel, sn: String) {
    val response = viewModel.devClient.removeDevice(viewModel.userTokenInfo?.accessToken ?: "", sn)
    if (response.code == 0) {
        RetrofitHelper.postResult(0, 2, viewModel.operationResult)
    } else {
        // Unlike the forgot-password calls, the server's code is not forwarded on failure.
        RetrofitHelper.postResult(1, 2, viewModel.operationResult)
    }
}

/** The body of [removeDeviceSuspend] as the suspend block that Java hands to requestHandle. */
class RemoveDeviceSuspend(val viewModel: DeviceListViewModel, val sn: String, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = removeDeviceSuspend(viewModel, sn)
}
