/*
 * Logs in with a mobile number and password, stores the prefixed token and posts the outcome to
 * resultLiveData. LoginCoroutine wraps it for requestHandle.
 */
package app.user.vm

import com.garveria.czi.kotlin.common.entity.LoginPwdEntity
import helper.RetrofitHelper
import kotlin.coroutines.Continuation

suspend fun UserViewModel.login(
    mobile: String,
    password: String
) {

    val loginPwdEntity = LoginPwdEntity(
        this.environment, password, mobile
    )

    val response = this.userClient.login(loginPwdEntity)

    if (response.code == 0) {

        // testMobile and userTokenInfo are stored only on success, so a failed login leaves the
        // earlier session untouched.
        this.testMobile = mobile

        response.data.accessToken = "Bearer ${response.data.accessToken}"
        this.userTokenInfo = response.data
        // Success posts 0, while the code login posts 7, so observers can tell which login
        // finished.
        RetrofitHelper.postResult(
            0,
            0,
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

/** The request block of a password login, run by requestHandle. */
class LoginCoroutine(
    private val viewModel: UserViewModel,
    private val password: String,
    private val username: String,
    completion: Continuation<*>?
) : suspend () -> Unit {
    /**
     * username is passed as the mobile argument.
     */
    override suspend fun invoke() = viewModel.login(username, password)
}
