package app.fragment.coroutine

import kotlinx.coroutines.Dispatchers
import navigation.CoroutineHelper

suspend fun delayDoSomething(delayTime: Long, action: () -> Unit) {

    CoroutineHelper.delay(delayTime)
    // The action runs on the main thread after the delay, so it may update views.
    CoroutineHelper.withContext(Dispatchers.Main) { action() }
}
