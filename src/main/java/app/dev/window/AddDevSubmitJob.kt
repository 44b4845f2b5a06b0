/*
 * Sends the serial number and password from AddDeviceSheet's fields to client.addDev, then updates
 * the sheet according to the result code.
 */
package app.dev.window

import android.view.View
import com.garveria.czi.kotlin.common.entity.AddDevEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddDeviceSheet.submitAddDev() {
    try {
        val sn = snEdit.text.toString()
        // A blank password field sends the devices' default password.
        val password = pwdEdit.text.toString()
        val entity = AddDevEntity(password.ifEmpty { "123456" }, sn)
        val result = client.addDev(mode, entity)
        // The views are touched on Dispatchers.Main because this suspend function may run on
        // another dispatcher.
        withContext(Dispatchers.Main) {
            // Code 0 calls onDismiss and then closes the sheet. 400 and 10003 show an error for an
            // invalid serial and for one that already exists. Any other code leaves the sheet as
            // it is.
            when (result.code) {
                0 -> {
                    onDismiss?.invoke()
                    dismiss()
                }
                400 -> {
                    errorMessage.text = "SN码错误"
                    errorMessage.visibility = View.VISIBLE
                }
                10003 -> {
                    errorMessage.text = "SN码已存在"
                    errorMessage.visibility = View.VISIBLE
                }
                else -> { }
            }
        }
    } catch (e: Exception) {
        // a failed request is ignored
    }
}
