/*
 * Waits 500 milliseconds, then sets the Mp130v3 activity's connected state to false.
 */
package app.activity.tasks

import com.garveria.czi.kotlin.dev.main.Mp130v3Activity
import kotlinx.coroutines.delay

internal class Mp130v3ClearLoadingTask(private val activity: Mp130v3Activity) {
    suspend fun run() {
        delay(500)
        activity.connectedState.setValue(false)
    }
}
