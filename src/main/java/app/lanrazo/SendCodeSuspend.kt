package app.lanrazo

import com.garveria.czi.kotlin.common.entity.DevForgetPwdSendEntity

suspend fun sendCodeSuspend(viewModel: DeviceForgetPwdVm, body: DevForgetPwdSendEntity) {
    val response = viewModel.client.sendForgetPwdCode(viewModel.tokenInfo?.accessToken ?: "", body)
    if (response.code == 0) {
        RetrofitHelper.postResult(0, 2, viewModel.result)
    } else {
        // On failure, the server's error code takes the place of slot 2.
        RetrofitHelper.postResult(1, response.code, viewModel.result)
    }
}
