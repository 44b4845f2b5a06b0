/*
 * Logs in with a mobile number and code through userClient and posts the outcome to
 * resultLiveData. LoginByCodeCoroutine wraps this call as a block for requestHandle.
 */
package app.user.vm

import com.garveria.czi.kotlin.common.entity.LoginByCodeEntity
import helper.RetrofitHelper
import kotlin.coroutines.Continuation

suspend fun UserViewModel.loginByCode(
    mobile: String,
    code: String
) {

    val loginByCodeEntity = LoginByCodeEntity(
        this.environment, code, mobile
    )

    val response = this.userClient.loginByCode(loginByCodeEntity)

    if (response.code == 0) {

        this.testMobile = mobile
        // The prefix is added once here, so later calls such as logout send accessToken unchanged.
        response.data.accessToken = "Bearer ${response.data.accessToken}"
        this.userTokenInfo = response.data

        RetrofitHelper.postResult(
            0,
            7,
            this.resultLiveData
        )
    } else {
        // errorMessage is set before the failure is posted, so it is ready for whoever observes
        // the result.
        this.errorMessage = response.message
        RetrofitHelper.postResult(
            2,
            response.code,
            this.resultLiveData
        )
    }
}

/** The request block of an SMS-code login, run by requestHandle. */
class LoginByCodeCoroutine(
    private val viewModel: UserViewModel,
    private val code: String,
    private val mobile: String,
    completion: Continuation<*>?
) : suspend () -> Unit {
    /**
     * The constructor takes code before mobile, but loginByCode takes them in the opposite order.
     */
    override suspend fun invoke() = viewModel.loginByCode(mobile, code)
}
