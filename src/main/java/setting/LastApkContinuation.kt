package setting

import com.garveria.czi.kotlin.common.ext.requestHandle
import util.RetrofitHelper

suspend fun getLastApk(owner: SettingViewModel) {
    requestHandle(owner, {
        // A failed request posts the fixed code 506 under tag 1.
        RetrofitHelper.postResult(1, 506, owner.resultLiveData)
    }) {
        val response = owner.versionApi.value.queryApkLatestInfo(0)
        // Only code 1 counts as success.
        if (response.code == 1) {
            owner.apkLiveData.k(response.data!!)
        } else {
            RetrofitHelper.postResult(1, response.code, owner.resultLiveData)
        }
    }
}
