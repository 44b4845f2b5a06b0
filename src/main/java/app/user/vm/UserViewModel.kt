/*
 * Sends user-account requests (password reset, verification codes, unregister) through a lazily
 * created UserClient and reports each outcome on resultLiveData as a (state, code) pair. resetPwd
 * and sendCode wrap their call in requestHandle, whose first lambda posts (1, 506) and logs the
 * error. sendResetPwdCode and unregister are suspend functions without that wrapper, so their
 * caller supplies the error handling. On a non-zero response code, each method stores the server
 * message in errorMessage before it posts the failure pair.
 */
package app.user.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garveria.czi.kotlin.common.entity.ResetPwdEntity
import com.garveria.czi.kotlin.common.entity.SendCodeEntity
import com.garveria.czi.kotlin.common.entity.SendResetPwdCodeEntity
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import com.garveria.czi.kotlin.common.ext.requestHandle
import com.garveria.czi.kotlin.common.net.http.UserClient
import navigation.CoroutineHelper

class UserViewModel : ViewModel() {
    /**
     * Nullable and replaceable, but unregister reads accessToken from it with !!, so it must be
     * non-null whenever unregister runs.
     */
    @JvmField
    var userTokenInfo: UserTokenInfo? = UserTokenInfo("", 0L, "", "")

    // first: result state (0 success, 1 request failed, 2 server error), second: action or error code
    @JvmField
    val resultLiveData = MutableLiveData<Pair<Int, Int>>()
    val environment = "czi_pcs_uat"

    @JvmField
    var testMobile = "13000000000"

    /**
     * Built on the first access through userClient, not when the ViewModel is constructed;
     * Kotlin's default lazy mode synchronizes that first creation.
     */
    private val userClientLazy: UserClient by lazy {
        UserClient.createInstance()
    }

    val userClient: UserClient
        get() = userClientLazy

    var errorMessage: String = ""

    fun resetPwd(mobile: String, password: String, code: String) {
        // The first lambda receives the error as it, and the second performs the call; a success
        // posts (0, 5), and a rejection posts (2, the server's code).
        requestHandle(
            {
                resultLiveData.postValue(Pair(1, 506))
                CoroutineHelper.log("mp10v2", "请求失败: $it")
            },
            {
                val resetPwdEntity = ResetPwdEntity(code, mobile, password)
                val response = userClient.resetPwd(resetPwdEntity)
                if (response.code == 0) {
                    resultLiveData.postValue(Pair(0, 5))
                } else {
                    CoroutineHelper.log("mp10v2", "返回失败结果: ${response.message}")
                    errorMessage = response.message
                    resultLiveData.postValue(Pair(2, response.code))
                }
            }
        )
    }

    fun sendCode(codeType: Int, mobile: String) {
        requestHandle(
            {
                resultLiveData.postValue(Pair(1, 506))
                CoroutineHelper.log("mp10v2", "请求失败: $it")
            },
            {
                // codeType goes into the entity unchanged; a success posts 3, so observers tell
                // this result apart from resetPwd's 5 and sendResetPwdCode's 4.
                val sendCodeEntity = SendCodeEntity(mobile, codeType)
                val response = userClient.sendCode(sendCodeEntity)
                if (response.code == 0) {
                    resultLiveData.postValue(Pair(0, 3))
                } else {
                    CoroutineHelper.log("mp10v2", "返回失败结果: ${response.message}")
                    errorMessage = response.message
                    resultLiveData.postValue(Pair(2, response.code))
                }
            }
        )
    }

    /**
     * Not wrapped in requestHandle: the caller runs it inside one, which catches request errors.
     */
    suspend fun sendResetPwdCode(mobile: String) {
        val sendResetPwdCodeEntity = SendResetPwdCodeEntity(mobile)
        val response = userClient.sendResetPwdCode(sendResetPwdCodeEntity)
        if (response.code == 0) {
            resultLiveData.postValue(Pair(0, 4))
        } else {
            CoroutineHelper.log("mp10v2", "返回失败结果: ${response.message}")
            errorMessage = response.message
            resultLiveData.postValue(Pair(2, response.code))
        }
    }

    suspend fun unregister(deviceId: String) {
        val response = userClient.unregister(userTokenInfo?.accessToken!!, deviceId)
        if (response.code == 0) {
            resultLiveData.postValue(Pair(0, 8))
        } else {
            CoroutineHelper.log("mp10v2", "返回失败结果: ${response.message}")
            errorMessage = response.message
            // Unlike the other methods, a rejection posts the fixed action code 8 instead of
            // response.code, so only the message is kept, in errorMessage.
            resultLiveData.postValue(Pair(2, 8))
        }
    }
}
