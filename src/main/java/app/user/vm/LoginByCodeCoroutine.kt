package app.user.vm

import com.garveria.czi.kotlin.common.entity.LoginByCodeEntity
import helper.RetrofitHelper

suspend fun UserViewModel.loginByCode(
    mobile: String,
    code: String
) {

    val loginByCodeEntity = LoginByCodeEntity(
        this.environment, mobile, code
    )

    val response = this.userClient.loginByCode(loginByCodeEntity)

    if (response.code == 0) {

        this.testMobile = code
        // The token gets the Bearer prefix as in password login, so stored tokens share one
        // format.
        response.data.accessToken = "Bearer ${response.data.accessToken}"
        this.userTokenInfo = response.data

        // Success code 7 keeps this apart from password login's 0.
        RetrofitHelper.postResult(
            0,
            7,
            this.resultLiveData
        )
    } else {
        this.errorMessage = response.message
        RetrofitHelper.postResult(
            2,
            response.code,
            this.resultLiveData
        )
    }
}
