/*
 * Requests an activation code for the view model's phone using its access token, or an empty token
 * when none is set. On success it stores the code and passes 0 and 4 to postResult, otherwise it
 * logs and passes 1 and 4.
 */
package app.lanrazo

import helper.RetrofitHelper
import kotlin.coroutines.Continuation
import navigation.CoroutineHelper

suspend fun activationPhoneSuspend(viewModel: DeviceForgetPwdVm) {
    val data = viewModel.client.requestActivationPhone(viewModel.tokenInfo?.accessToken ?: "", viewModel.phone)
    if (data.code == 0) {
        // The !! throws if a success response carries null data.
        viewModel.code = data.data!!
        RetrofitHelper.postResult(0, 4, viewModel.result)
    } else {
        CoroutineHelper.log("mp10v2", "返回错误结果: ${data.message}")
        RetrofitHelper.postResult(1, 4, viewModel.result)
    }
}

/** The body of [activationPhoneSuspend] as the suspend block that Java hands to requestHandle. */
class ActivationPhoneSuspend(val viewModel: DeviceForgetPwdVm, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = activationPhoneSuspend(viewModel)
}
