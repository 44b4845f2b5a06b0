/*
 * Submits the forgot-password confirmation body with the view model's token and reports the
 * outcome to viewModel.result through postResult. The class runs the same body as a suspend
 * lambda.
 */
package app.lanrazo

import com.garveria.czi.kotlin.common.entity.DevForgetPwdEntity
import helper.RetrofitHelper
import kotlin.coroutines.Continuation

suspend fun forgetPwdConfirmSuspend(viewModel: DeviceForgetPwdVm, body: DevForgetPwdEntity) {
    val response = viewModel.client.forgetPwdConfirm(viewModel.tokenInfo?.accessToken ?: "", body)
    if (response.code == 0) {
        val data = response.data
        // A false flag still counts as failure, so code 0 with data false passes 1 and 3.
        RetrofitHelper.postResult(if (data) 0 else 1, 3, viewModel.result)
    } else {
        // Here the server's own code takes the place of 3.
        RetrofitHelper.postResult(1, response.code, viewModel.result)
    }
}

/** The body of [forgetPwdConfirmSuspend] as the suspend block that Java hands to requestHandle. */
class ForgetPwdConfirmSuspend(val viewModel: DeviceForgetPwdVm, val body: DevForgetPwdEntity, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = forgetPwdConfirmSuspend(viewModel, body)
}
