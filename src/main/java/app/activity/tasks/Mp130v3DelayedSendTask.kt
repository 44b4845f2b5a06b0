/*
 * Switches the view model to mode 1, waits 100 milliseconds, then sends one command built by
 * CommandEncoder through the view model's client.
 */
package app.activity.tasks

import command.CommandEncoder
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity
import kotlinx.coroutines.delay

internal class Mp130v3DelayedSendTask(private val activity: Mp130v3Activity) {
    suspend fun run() {
        run { activity.mainViewModel.switchMode(1) }
        delay(100)
        activity.mainViewModel.client.send(CommandEncoder.encode(0x12, 0xC2.toByte()))
    }
}
