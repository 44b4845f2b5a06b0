package app.user.vm

import com.garveria.czi.kotlin.common.entity.LoginPwdEntity
import helper.RetrofitHelper

suspend fun UserViewModel.login(
    mobile: String,
    password: String
) {

    val loginPwdEntity = LoginPwdEntity(
        this.environment, mobile, password
    )

    val response = this.userClient.login(loginPwdEntity)

    if (response.code == 0) {

        this.testMobile = password

        // The token is stored with the Bearer prefix, so logout and later calls send it unchanged.
        response.data.accessToken = "Bearer ${response.data.accessToken}"
        this.userTokenInfo = response.data
        RetrofitHelper.postResult(
            0,
            0,
            this.resultLiveData
        )
    } else {
        // The message is set before posting, so observers of the failure can read it.
        this.errorMessage = response.message
        RetrofitHelper.postResult(
            2,
            response.code,
            this.resultLiveData
        )
    }
}
