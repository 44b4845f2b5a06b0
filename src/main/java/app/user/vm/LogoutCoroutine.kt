/*
 * Sends the stored access token to logout and posts the outcome to resultLiveData. LogoutCoroutine
 * wraps it for requestHandle.
 */
package app.user.vm

import helper.RetrofitHelper
import kotlin.coroutines.Continuation
import navigation.CoroutineHelper

suspend fun UserViewModel.logout() {

    // A prior login is required: if userTokenInfo is null, the !! throws before any request is
    // made.
    val response = this.userClient.logout(
        this.userTokenInfo!!.accessToken
    )

    if (response.code == 0) {

        // On success only the result is posted, and userTokenInfo is not changed here.
        RetrofitHelper.postResult(
            0,
            1,
            this.resultLiveData
        )
    } else {
        CoroutineHelper.log(
            "mp10v2",
            "返回失败结果: ${response.message}"
        )
        this.errorMessage = response.message
        RetrofitHelper.postResult(
            2,
            response.code,
            this.resultLiveData
        )
    }
}

/** The request block of a logout, run by requestHandle. */
class LogoutCoroutine(private val viewModel: UserViewModel, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.logout()
}
