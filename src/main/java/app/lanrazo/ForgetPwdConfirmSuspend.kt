package app.lanrazo

import com.garveria.czi.kotlin.common.entity.DevForgetPwdEntity

suspend fun forgetPwdConfirmSuspend(viewModel: DeviceForgetPwdVm, body: DevForgetPwdEntity) {
    val response = viewModel.client.forgetPwdConfirm(viewModel.tokenInfo?.accessToken ?: "", body)
    if (response.code == 0) {
        val data = response.data
        // A successful response still posts failure (1) when data is false; slot 3 marks
        // confirmation.
        RetrofitHelper.postResult(if (data) 0 else 1, 3, viewModel.result)
    } else {
        RetrofitHelper.postResult(1, response.code, viewModel.result)
    }
}
