/*
 * Opens a talk session with the device and then shows how long it has been open. If the fragment
 * is muted, text-to-speech is stopped first. START_TALK and OPEN_CHAT are then sent with short
 * pauses in between. The fragment's counter then ticks once a second, with each label update on
 * the main thread, until the coroutine is cancelled.
 */
package app.callbacks

import command.CommandEncoder
import databinding.ChatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun openChatCoroutine(fragment: ChatFragment, binding: ChatBinding) {
    if (fragment.muted) {
        fragment.viewModel.stopTts()
        delay(50)
    }
    fragment.viewModel.client.send(CommandEncoder.START_TALK)
    delay(50)
    fragment.viewModel.client.send(CommandEncoder.OPEN_CHAT)
    delay(1000)
    // Update the elapsed-time label once a second until the job is cancelled.
    while (true) {
        // The counter is not reset here, so the label continues from whatever value the fragment
        // already holds.
        fragment.count++
        withContext(Dispatchers.Main) {
            binding.timeText.text = ChatFragment.formatDuration(fragment.count)
        }
        delay(1000)
    }
}

/** [openChatCoroutine] as the block the start button launches. */
class OpenChatCoroutine(
    private val binding: ChatBinding,
    private val fragment: ChatFragment,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = openChatCoroutine(fragment, binding)
}
