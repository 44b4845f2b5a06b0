/*
 * Asks the version API for the latest APK info inside requestHandle. On code 1 the data goes to
 * latestUpdateInfo. Any other code is posted to resultLiveData with 1 as the first value. The
 * error block passes its fixed code through the same helper.
 */
package setting

import com.garveria.czi.kotlin.common.ext.requestHandle
import helper.RetrofitHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun getLastApk(owner: SettingViewModel) {
    requestHandle(owner, {
        RetrofitHelper.postResult(1, 506, owner.resultLiveData)
    }) {
        val response = owner.versionApi.value.queryApkLatestInfo(0)
        if (response.code == 1) {
            // If the response has code 1 but no data, the !! throws.
            owner.latestUpdateInfo.postValue(response.data!!)
        } else {
            RetrofitHelper.postResult(1, response.code, owner.resultLiveData)
        }
    }
}

/** The coroutine block of [getLastApk], launched by the about screen. */
class LastApkContinuation(
    private val owner: SettingViewModel,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = getLastApk(owner)
}
