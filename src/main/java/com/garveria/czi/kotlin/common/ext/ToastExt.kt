/*
 * Shows toasts with the app's own views: a plain text toast near the bottom, long or short, and an
 * icon toast in the middle for success or warning. Each public form exists for Fragment,
 * AppCompatActivity and Activity receivers, and only passes a context plus a duration or icon to
 * one of the two private builders. The Fragment forms need the fragment attached for
 * requireContext.
 */
@file:JvmName("ToastExtKt")

package com.garveria.czi.kotlin.common.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garveria.czi.R

private fun showToast(context: Context, message: String?, duration: Int) {
    val textView = TextView(context)
    // A null message shows the word null here, while Toast.makeText below still gets the raw
    // message; its default view is replaced anyway.
    textView.text = message ?: "null"
    // -1 is opaque white, and gravity 17 is Gravity.CENTER.
    textView.setTextColor(-1)
    textView.setBackgroundResource(R.drawable.toast_bg)
    textView.gravity = 17
    textView.setPadding(textView.dpToPx(16), textView.dpToPx(8), textView.dpToPx(16), textView.dpToPx(8))
    val toast = Toast.makeText(context, message, duration)
    // Gravity 81 is bottom and horizontally centered, lifted 200 px from the bottom edge.
    toast.setGravity(81, 0, 200)
    toast.view = textView
    toast.show()
}

fun Fragment.showLongToast(message: String?) {
    val requireContext = requireContext()
    // Duration 1 is Toast.LENGTH_LONG; 0, used by the short and icon forms, is LENGTH_SHORT.
    showToast(requireContext, message, 1)
}

fun Fragment.showSuccessToast(message: String?) {
    val requireContext = requireContext()
    showImportToast(requireContext, message, R.drawable.icon_pop_success)
}

fun Fragment.showShortToast(message: String?) {
    val requireContext = requireContext()
    showToast(requireContext, message, 0)
}

fun Fragment.showWarnToast(message: String?) {
    val requireContext = requireContext()
    showImportToast(requireContext, message, R.drawable.msg_fail)
}

private fun showImportToast(context: Context, message: String?, icon: Int) {
    val inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast_important, null as ViewGroup?)
    val findViewById = inflate.findViewById<View>(R.id.toast_icon)
    val toastIcon = findViewById as ImageView
    val findViewById2 = inflate.findViewById<View>(R.id.toast_msg)
    val it = findViewById2 as TextView
    // Both specs are UNSPECIFIED with size 0, so the view measures to its natural size, which then
    // becomes the width and height of its window params.
    inflate.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
    toastIcon.setImageResource(icon)
    it.text = message
    val mWindowParams = WindowManager.LayoutParams()
    mWindowParams.height = inflate.measuredHeight
    mWindowParams.width = inflate.measuredWidth
    inflate.layoutParams = mWindowParams
    val toast = Toast.makeText(context, message, 0)
    toast.setGravity(23, 0, 0)
    toast.view = inflate
    toast.show()
}

/**
 * For an AppCompatActivity receiver, Kotlin picks these more specific overloads over the Activity
 * ones; both do the same.
 */
fun AppCompatActivity.showLongToast(message: String?) {
    showToast(this, message, 1)
}

fun AppCompatActivity.showSuccessToast(message: String?) {
    showImportToast(this, message, R.drawable.icon_pop_success)
}

fun AppCompatActivity.showShortToast(message: String?) {
    showToast(this, message, 0)
}

fun AppCompatActivity.showWarnToast(message: String?) {
    showImportToast(this, message, R.drawable.msg_fail)
}

fun Activity.showLongToast(message: String?) {
    showToast(this, message, 1)
}

fun Activity.showSuccessToast(message: String?) {
    showImportToast(this, message, R.drawable.icon_pop_success)
}

fun Activity.showShortToast(message: String?) {
    showToast(this, message, 0)
}

fun Activity.showWarnToast(message: String?) {
    showImportToast(this, message, R.drawable.msg_fail)
}
