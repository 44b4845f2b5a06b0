package devwifi

import app.dev.window.AddDeviceSheet
import app.dev.window.submitAddDev
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The add-device sheet's submit, as the coroutine block ActionClickListener(15) launches on the IO
 * dispatcher: it sends the typed SN and shows the server's answer on the sheet. The continuation
 * argument is the form R8's lambda class had; it is not used.
 */
class SubmitTask(
    private val sheet: AddDeviceSheet,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.submitAddDev()
    }
}
