package com.garveria.czi.kotlin.setting.fragment

import android.view.LayoutInflater
import android.widget.Button
import com.garveria.czi.R
import com.garveria.czi.activity.ClickDispatcher
import app.dialog.CancelableDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

// Waits five seconds, then shows the offline dialog; its callback closes the activity
suspend fun OfflineDialogCoroutine(fragment: SettingDevFragment) {
    delay(5000)
    val context = fragment.requireActivity()
    val cancelable = CancelableDialog(context)
    cancelable.onCancel = { fragment.requireActivity().finish() }
    val dialogView = LayoutInflater.from(context).inflate(R.layout.v2_off_line_dialog, null)
    cancelable.setContentView(
        dialogView,
    )
    cancelable.setCanceledOnTouchOutside(false)
    cancelable.setCancelable(false)
    val btnOk: Button = dialogView.findViewById<Button>(R.id.v2_offline_dialog_btn)!!
    cancelable.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
    btnOk.setOnClickListener(
        ClickDispatcher(
            5,
            cancelable,
        ),
    )
    cancelable.show()
}

/**
 * What the about-device screen does once the firmware has reached the device (progress 100): the
 * device restarts, so [OfflineDialogCoroutine] shows the offline dialog after five seconds.
 */
class DownloadCompleteTask(
    private val fragment: SettingDevFragment,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = OfflineDialogCoroutine(fragment)
}
