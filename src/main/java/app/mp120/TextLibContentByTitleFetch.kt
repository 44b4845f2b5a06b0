/*
 * Fetches the content list for one title from vm.textLibService and delivers it to the callback on
 * the main dispatcher; a res.code of 1 counts as success, and any other code is logged with
 * res.msg.
 */
package app.mp120

import com.garveria.czi.kotlin.common.entity.Content
import com.garveria.czi.kotlin.common.entity.ResultList
import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper
import kotlinx.coroutines.withContext

/** 取书内容列表服务 */
class TextLibContentByTitleFetch(private val vm: Mp120Vm, private val title: String,
                                 private val callback: (List<Content>?) -> Unit) {
    suspend fun fetch() {
        val res: ResultList<Content> = vm.textLibService.findContentForTitle(title)
        if (res.code == 1) {
            withContext(Dispatchers.Main) { callback(res.data!!.list) }
        } else {
            CoroutineHelper.log("mp10v2", "request text lib content return error: " + res.msg)
            // On failure the callback gets null, not an empty list.
            withContext(Dispatchers.Main) { callback(null) }
        }
    }
}
