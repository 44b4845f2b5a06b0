/*
 * Exchanges the stored refresh token for new token info, prefixes and stores it, and posts the
 * outcome. RefreshTokenCoroutine wraps it for requestHandle.
 */
package app.user.vm

import helper.RetrofitHelper
import kotlin.coroutines.Continuation
import navigation.CoroutineHelper

suspend fun UserViewModel.refreshToken() {

    val response = this.userClient.refreshToken(
        appId = this.environment,
        refreshToken = this.userTokenInfo?.refreshToken ?: ""
    )

    if (response.code == 0) {

        response.data.accessToken = "Bearer ${response.data.accessToken}"
        // The whole token info is replaced, so the next refresh uses whatever refreshToken this
        // response returned.
        this.userTokenInfo = response.data

        RetrofitHelper.postResult(
            0,
            2,
            this.resultLiveData
        )
    } else {
        CoroutineHelper.log("mp10v2", "返回失败结果: ${response.message}")
        // On failure the old userTokenInfo is kept.
        this.errorMessage = response.message
        RetrofitHelper.postResult(
            2,
            response.code,
            this.resultLiveData
        )
    }
}

/** The request block of a token refresh, run by requestHandle. */
class RefreshTokenCoroutine(private val viewModel: UserViewModel, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.refreshToken()
}
