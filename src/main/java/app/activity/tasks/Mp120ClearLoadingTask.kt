/*
 * Waits 500 milliseconds, then sets the activity's connected state to false.
 */
package app.activity.tasks

import com.garveria.czi.kotlin.dev.main.Mp120Activity
import kotlinx.coroutines.delay

internal class Mp120ClearLoadingTask(private val activity: Mp120Activity) {
    suspend fun run() {
        delay(500)
        activity.connectedState.setValue(false)
    }
}
