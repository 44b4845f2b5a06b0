/*
 * Shows a warning toast on the Mp130v3 activity, waits two seconds, then sets its connected state
 * to true.
 */
package app.activity.tasks

import com.garveria.czi.kotlin.common.ext.showWarnToast
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity
import kotlinx.coroutines.delay

internal class Mp130v3BusyToastTask(private val activity: Mp130v3Activity) {
    suspend fun run() {
        activity.showWarnToast("设备被占用")
        delay(2000)
        activity.connectedState.setValue(true)
    }
}
