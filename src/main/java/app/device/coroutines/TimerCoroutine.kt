package app.device.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * @params length 表示 倒计时次数
 * 倒计时执行，delayTime 时间间隔，action 接收剩余次数，done 倒计时结束时执行
 */
suspend fun timerCoroutine(
    length: Int,
    delayTime: Long,
    action: (i: Int) -> Unit,
    done: () -> Unit
) {
    var i = length
    while (true) {
        // A length of zero or less skips action and calls done at once.
        if (i <= 0) {
            // 剩余0次 结束倒计时
            withContext(Dispatchers.Main) {
                done() // 做完了
            }
            break
        }
        withContext(Dispatchers.Main) {
            action(i) // 回调剩余次数
        }
        delay(delayTime) // 等待一个时间间隔
        // For example, length 3 calls action(3), action(2), action(1), then done.
        --i // 每次执行减一
    }
}

/** [timerCoroutine] as the block that Java launches. */
class TimerCoroutine(
    val length: Int,
    val delayTime: Long,
    val action: (i: Int) -> Unit,
    val done: () -> Unit,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = timerCoroutine(length, delayTime, action, done)
}
