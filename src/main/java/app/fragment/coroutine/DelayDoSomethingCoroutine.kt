package app.fragment.coroutine

import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper

suspend fun delayDoSomething(delayTime: Long, action: () -> Unit) {

    CoroutineHelper.delay(delayTime)
    // The action runs on the main thread after the delay, so it may update views.
    CoroutineHelper.withContext(Dispatchers.Main) { action() }
}

/** [delayDoSomething] as the block that Java launches: waits [delayTime] ms, then runs [action] on Main. */
class DelayDoSomethingCoroutine(
    val delayTime: Long,
    val action: () -> Unit,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = delayDoSomething(delayTime, action)
}
