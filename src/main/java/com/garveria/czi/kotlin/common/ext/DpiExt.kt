/*
 * Converts dp and sp to pixels with the display density of a View's context, an Activity or a
 * Fragment, with an Int and a Float overload of each; the Fragment forms read resources, so the
 * fragment must be attached.
 */
@file:JvmName("DpiExtKt")

package com.garveria.czi.kotlin.common.ext

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

fun View.dpToPx(dpValue: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5, and
    // plus 0.5 gives 28.
    return ((dpValue * context.resources.displayMetrics.density) + 0.5f).toInt()
}

fun View.spToPx(spValue: Int): Float {
    // The sp result stays a Float with 0.5 added, so 14sp at scaled density 3 gives 42.5.
    return (spValue * context.resources.displayMetrics.scaledDensity) + 0.5f
}

fun Activity.dpToPx(dpValue: Float): Int {
    return ((dpValue * resources.displayMetrics.density) + 0.5f).toInt()
}

fun Activity.spToPx(spValue: Int): Float {
    return (spValue * resources.displayMetrics.scaledDensity) + 0.5f
}

fun Fragment.dpToPx(dpValue: Float): Int {
    return ((dpValue * resources.displayMetrics.density) + 0.5f).toInt()
}

fun Fragment.spToPx(spValue: Int): Float {
    return (spValue * resources.displayMetrics.scaledDensity) + 0.5f
}

fun View.dpToPx(dpValue: Int): Int {
    return ((dpValue * context.resources.displayMetrics.density) + 0.5f).toInt()
}

fun View.spToPx(spValue: Float): Float {
    return (spValue * context.resources.displayMetrics.scaledDensity) + 0.5f
}

fun Activity.dpToPx(dpValue: Int): Int {
    return ((dpValue * resources.displayMetrics.density) + 0.5f).toInt()
}

fun Activity.spToPx(spValue: Float): Float {
    return (spValue * resources.displayMetrics.scaledDensity) + 0.5f
}

fun Fragment.dpToPx(dpValue: Int): Int {
    return ((dpValue * resources.displayMetrics.density) + 0.5f).toInt()
}

fun Fragment.spToPx(spValue: Float): Float {
    return (spValue * resources.displayMetrics.scaledDensity) + 0.5f
}
