/*
 * Checks runtime permissions from an Activity or a Fragment and asks for them through a
 * SecondaryConfirmDialog. The dialog shows the tip, and only its confirm action calls the system
 * permission request or opens this app's details page in system settings, where permissions can be
 * changed by hand. The Fragment variants get their context and activity through requireContext and
 * requireActivity, so they must run while the fragment is attached.
 */
@file:JvmName("PermissionExtKt")

package com.garveria.czi.kotlin.common.ext

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.SecondaryConfirmDialog
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.constant.CziColor

/**
 * True only if checkSelfPermission returns 0 for every permission. The first nonzero result stops
 * the scan, and an empty array yields true.
 */
fun Activity.hasPermissions(permissions: Array<String>): Boolean {
    var allPermissionsGranted = true
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(this, permission) != 0) {
            allPermissionsGranted = false
            break
        }
    }
    return allPermissionsGranted
}

/**
 * Shows the tip under the request-permission title; confirm starts the system app-details screen
 * for this package, addressed by a package: URI built from the package name.
 */
fun Activity.openSettingOption(tip: String) {
    val activity = this
    val builder = SecondaryConfirmDialog.Builder(activity, tip)
    builder.title = activity.getString(R.string.request_permission)
    builder.cancelColor = CziColor.INSTANCE.cziGray
    builder.confirmText = activity.getString(R.string.permission_confirm)
    builder.cancelText = activity.getString(R.string.cancel)
    builder.onConfirm = {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
    builder.build().show()
}

/** The same dialog, for callers that pass the activity as the first argument. */
@JvmName("openSettingOptionOf")
fun openSettingOption(activity: Activity, tip: String) = activity.openSettingOption(tip)

/**
 * Same dialog as openSettingOption(tip), plus name as the subtitle; confirm calls
 * requestPermissions with this array and requestCode, so the answer arrives in this activity's
 * onRequestPermissionsResult under that code.
 */
fun Activity.requestPermissionWithTip(name: String, tip: String, permissions: Array<String>, requestCode: Int) {
    val activity = this
    val builder = SecondaryConfirmDialog.Builder(activity, tip)
    builder.subtitle = name

    builder.title = activity.getString(R.string.request_permission)
    builder.cancelColor = CziColor.INSTANCE.cziGray
    builder.confirmText = activity.getString(R.string.permission_confirm)
    builder.cancelText = activity.getString(R.string.cancel)
    builder.onConfirm = {
        activity.requestPermissions(permissions, requestCode)
    }
    builder.build().show()
}

/** The same request, for callers that pass the activity as the first argument. */
@JvmName("requestPermissionWithTipOf")
fun requestPermissionWithTip(activity: Activity, name: String, tip: String, permissions: Array<String>, requestCode: Int) =
    activity.requestPermissionWithTip(name, tip, permissions, requestCode)

/**
 * Same rule as the Activity version: true only if every check returns 0 (granted), stopping at the
 * first miss; an empty array gives true.
 */
fun Fragment.hasPermissions(permissions: Array<String>): Boolean {
    var allPermissionsGranted = true
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != 0) {
            allPermissionsGranted = false
            break
        }
    }
    return allPermissionsGranted
}

/**
 * Fragment form of openSettingOption(tip); the settings screen is started from the fragment
 * itself.
 */
fun Fragment.openSettingOption(tip: String) {
    val fragment = this
    val builder = SecondaryConfirmDialog.Builder(requireContext(), tip)
    builder.title = fragment.getString(R.string.request_permission)
    builder.cancelColor = CziColor.INSTANCE.cziGray
    builder.confirmText = fragment.getString(R.string.permission_confirm)
    builder.cancelText = fragment.getString(R.string.cancel)
    builder.onConfirm = {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
        fragment.startActivity(intent)
    }
    builder.build().show()
}

/**
 * The request is made on the host activity, so its answer arrives in the activity's
 * onRequestPermissionsResult with this requestCode.
 */
fun Fragment.requestPermissionWithTip(name: String, tip: String, permissions: Array<String>, requestCode: Int) {
    val fragment = this
    val builder = SecondaryConfirmDialog.Builder(requireContext(), tip)
    builder.subtitle = name

    builder.title = fragment.getString(R.string.request_permission)
    builder.cancelColor = CziColor.INSTANCE.cziGray
    builder.confirmText = fragment.getString(R.string.permission_confirm)
    builder.cancelText = fragment.getString(R.string.cancel)
    builder.onConfirm = {
        fragment.requireActivity().requestPermissions(permissions, requestCode)
    }
    builder.build().show()
}

/**
 * Opens the app-details settings screen at once, with no dialog.
 */
fun Activity.openSettingOption() {
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    intent.data = Uri.fromParts("package", packageName, null)
    startActivity(intent)
}

/**
 * Fragment form of the same direct jump; the package name comes from requireActivity().
 */
fun Fragment.openSettingOption() {
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
    startActivity(intent)
}
