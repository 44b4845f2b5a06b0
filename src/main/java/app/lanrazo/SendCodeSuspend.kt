/*
 * Sends the forgot-password code request body with the view model's token. On success it passes 0
 * and 2 to postResult for viewModel.result, and on failure it passes 1 and the server code.
 */
package app.lanrazo

import com.garveria.czi.kotlin.common.entity.DevForgetPwdSendEntity
import helper.RetrofitHelper
import kotlin.coroutines.Continuation

suspend fun sendCodeSuspend(viewModel: DeviceForgetPwdVm, body: DevForgetPwdSendEntity) {
    val response = viewModel.client.sendForgetPwdCode(viewModel.tokenInfo?.accessToken ?: "", body)
    if (response.code == 0) {
        RetrofitHelper.postResult(0, 2, viewModel.result)
    } else {
        // A failure with server code 2 gives the same second argument as success and differs only
        // in the first.
        RetrofitHelper.postResult(1, response.code, viewModel.result)
    }
}

/** The body of [sendCodeSuspend] as the suspend block that Java hands to requestHandle. */
class SendCodeSuspend(val viewModel: DeviceForgetPwdVm, val body: DevForgetPwdSendEntity, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = sendCodeSuspend(viewModel, body)
}
