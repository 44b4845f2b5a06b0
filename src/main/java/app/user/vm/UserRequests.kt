package app.user.vm

import navigation.CoroutineHelper
import kotlin.coroutines.Continuation

/**
 * The onError block of the user requests run by requestHandle: a request that threw posts
 * (1, [code]) and logs the error.
 */
open class RequestErrorBlock(private val viewModel: UserViewModel, private val code: Int = 506) :
    suspend (String?) -> Unit {
    override suspend fun invoke(message: String?) {
        viewModel.resultLiveData.postValue(Pair(1, code))
        CoroutineHelper.log("mp10v2", "请求失败: $message")
    }
}

class PhoneLoginRequest(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

class PwdLoginRequest(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

class RegisterRequest(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

class LogoutRequestBlock(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

class PrecheckRequest(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

class SendResetPwdCodeErrorAction(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)

/** Unregister's failure keeps its action code 8, as its server failure does. */
class UnregisterRequestBlock(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel, 8)

/** The request block that sends the reset-password code to [username]. */
class SendResetPwdCodeAction(
    private val viewModel: UserViewModel,
    private val username: String,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.sendResetPwdCode(username)
}

/** The request block that withdraws the account, confirmed by [code]. */
class UnregisterRequest(
    private val viewModel: UserViewModel,
    private val code: String,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.unregister(code)
}
