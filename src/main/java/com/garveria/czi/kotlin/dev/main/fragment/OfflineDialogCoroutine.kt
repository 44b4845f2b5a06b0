/*
 * Waits five seconds, then shows a dialog that the user cannot dismiss by tapping outside or
 * pressing back. Its only button is handed to ClickDispatcher, and the dialog's onCancel finishes
 * the host activity. After the delay, requireActivity throws if the fragment is no longer
 * attached.
 */
package com.garveria.czi.kotlin.dev.main.fragment

import android.view.LayoutInflater
import android.widget.Button
import app.dialog.CancelableDialog
import com.garveria.czi.R
import com.garveria.czi.activity.ClickDispatcher
import kotlinx.coroutines.delay

/**
 * 延时后弹出离线对话框，取消时关闭当前页面
 */
suspend fun showOfflineDialog(fragment: DevHomeFragment) {
        delay(5_000L) // 延时5秒
        // 离线处理
        val context = fragment.requireActivity()
        val dialog = CancelableDialog(context)
        dialog.onCancel = {
            fragment.requireActivity().finish()

        }
        val view = LayoutInflater.from(context).inflate(R.layout.v2_off_line_dialog, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val doneName = view.findViewById<Button>(R.id.v2_offline_dialog_btn)
        // The transparent window background lets the inflated layout's own shape show through.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        doneName!!.setOnClickListener(ClickDispatcher(5, dialog))
        dialog.show()
}
