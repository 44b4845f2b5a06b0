package app.callbacks

import command.CommandEncoder
import kotlinx.coroutines.delay

suspend fun closeChatJob(fragment: ChatFragment) = with(fragment) {
    viewModel.client.send(CommandEncoder.STOP_COMMAND)
    // Waits 50 ms so STOP_COMMAND and sendStop are not sent back to back.
    delay(50L)
    viewModel.sendStop()
}
