/*
 * Registers a mobile number with a captcha and password and posts the outcome to resultLiveData.
 * RegisterCoroutine wraps it for requestHandle.
 */
package app.user.vm

import com.garveria.czi.kotlin.common.entity.RegisterEntity
import helper.RetrofitHelper
import kotlin.coroutines.Continuation
import navigation.CoroutineHelper

suspend fun UserViewModel.register(
    mobile: String,
    captcha: String,
    password: String
) {

    // The entity takes environment first, then captcha, then mobile, then password. This order
    // differs from register's parameter order.
    val registerEntity = RegisterEntity(
        this.environment, captcha, mobile, password
    )

    val response = this.userClient.register(registerEntity)

    // Unlike the logins, success stores no token or testMobile and only posts 6, so a separate
    // login is still needed.
    if (response.code == 0) {

        RetrofitHelper.postResult(
            0,
            6,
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

/** The request block of a registration, run by requestHandle. */
class RegisterCoroutine(
    private val viewModel: UserViewModel,
    private val code: String,
    private val mobile: String,
    private val password: String,
    completion: Continuation<*>?
) : suspend () -> Unit {
    /**
     * The constructor's code becomes register's captcha argument.
     */
    override suspend fun invoke() = viewModel.register(mobile, code, password)
}
