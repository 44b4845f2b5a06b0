/*
 * Shows an offline notice for WifiDevInfoFragment after a delay, and wraps that suspend extension
 * in a coroutine block type that Java code can launch. The wrapper's invoke only forwards to the
 * extension, so the delay and dialog setup run in whichever scope launched the block.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment

import android.widget.Button
import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import com.garveria.czi.R
import com.garveria.czi.activity.ClickDispatcher
import app.dialog.CancelableDialog
import kotlinx.coroutines.delay

// After three seconds shows a non-cancelable offline dialog; its cancel action
// closes the fragment's dialog and navigates back.
suspend fun WifiDevInfoFragment.showOfflineDialog() {
    delay(3000)
    // The context is read after the delay, so requireContext throws if the fragment has detached
    // during those three seconds.
    val context = requireContext()
    val dialog = CancelableDialog(context)
    dialog.onCancel = {
        uploadBinding?.dismiss()
        findNavController().navigateUp()
    }
    // Inflated with a null parent, so the layout's root layout parameters are not applied until
    // the dialog takes the view.
    val view = LayoutInflater.from(context).inflate(R.layout.v2_off_line_dialog, null)
    dialog.setContentView(view)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    // The non-null assertion throws if the offline layout lacks this button id.
    val btn = view.findViewById<Button>(R.id.v2_offline_dialog_btn)!!
    // The window background is made transparent so only the inflated layout draws the dialog's
    // visible area.
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    btn.setOnClickListener(ClickDispatcher(5, dialog))
    dialog.show()
}

/** [showOfflineDialog] as the block that Java launches. */
class OfflineDialogCoroutine(
    private val fragment: WifiDevInfoFragment,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.showOfflineDialog()
}
