/*
 * Stops a chat session in two steps: the stop command goes out directly through the client, then
 * after a 50 ms pause the view model's sendStop runs. CloseChatJob wraps this as a coroutine
 * block.
 */
package app.callbacks

import command.CommandEncoder
import kotlinx.coroutines.delay

suspend fun closeChatJob(fragment: ChatFragment) = with(fragment) {
    viewModel.client.send(CommandEncoder.STOP_COMMAND)
    delay(50L)
    viewModel.sendStop()
}

/** [closeChatJob] as the block the stop button launches. */
class CloseChatJob(
    private val fragment: ChatFragment,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        closeChatJob(fragment)
    }
}
