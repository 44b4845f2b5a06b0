package app.device.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * @params ms 表示 延迟
 * 先在主线程执行 longUnit，再延迟 ms
 */
suspend fun delayDoSomethingCoroutine(ms: Long, longUnit: () -> Unit) {
    // The delay comes after the callback, so the caller resumes ms after longUnit has run.
    withContext(Dispatchers.Main) {
        longUnit()
    }
    delay(ms)
}
