/*
 * Fetches the list of titles and cover URLs from vm.textLibService and passes it to the callback,
 * switching to the main dispatcher first so the callback runs there.
 */
package app.mp120

import com.garveria.czi.kotlin.common.entity.ResultList
import com.garveria.czi.kotlin.common.entity.UrlData
import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper
import kotlinx.coroutines.withContext

class TextLibTitleCoverFetch(private val vm: Mp120Vm, private val callback: (List<UrlData>?) -> Unit) {
    suspend fun fetch() {
        val res: ResultList<UrlData> = vm.textLibService.findTitleAndCoverUrl()
        if (res.code == 1) {
            withContext(Dispatchers.Main) { callback(res.data!!.list) }
        } else {
            CoroutineHelper.log("mp10v2", "request text lib title return error: " + res.msg)
            // Any code other than 1 reaches the callback as null after res.msg is logged.
            withContext(Dispatchers.Main) { callback(null) }
        }
    }
}
