/*
 * Tints a drawable with one solid color by setting a SRC_ATOP PorterDuff color filter, which
 * paints the color over the drawable's opaque pixels and keeps the transparent ones, so an icon
 * keeps its shape. The Activity, Fragment and View forms load a drawable resource and return it
 * tinted, or null when the resource yields no drawable. The ImageView form tints the drawable the
 * view already shows.
 */
@file:JvmName("SvgExtKt")

package com.garveria.czi.kotlin.common.ext

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

fun Activity.changeSvgColor(icon: Int, newColorValue: String): Drawable? {
    val changedDrawable = ResourcesCompat.getDrawable(resources, icon, null)
    // Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException for text it cannot parse, before the filter is set.
    val filter = PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP)
    if (changedDrawable != null) {
        changedDrawable.colorFilter = filter
    }
    return changedDrawable
}

fun Fragment.changeSvgColor(icon: Int, newColorValue: String): Drawable? {
    val changedDrawable = ResourcesCompat.getDrawable(resources, icon, null)
    val filter = PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP)
    if (changedDrawable != null) {
        changedDrawable.colorFilter = filter
    }
    return changedDrawable
}

/** The same tint, for callers that pass the fragment as the first argument. */
@JvmName("changeSvgColorOf")
fun changeSvgColor(fragment: Fragment, icon: Int, newColorValue: String): Drawable? =
    fragment.changeSvgColor(icon, newColorValue)

fun View.changeSvgColor(icon: Int, newColorValue: String): Drawable? {
    val changedDrawable = ResourcesCompat.getDrawable(resources, icon, null)
    val filter = PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP)
    if (changedDrawable != null) {
        changedDrawable.colorFilter = filter
    }
    return changedDrawable
}

/**
 * The filter is set on the shown drawable itself; when the view has no drawable, nothing is
 * tinted.
 */
fun ImageView.changeSvgColor(newColorValue: String) {
    val filter = PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP)
    val drawable = drawable
    if (drawable != null) {
        val changedDrawable = drawable
        changedDrawable.colorFilter = filter
    }
    setImageDrawable(getDrawable())
}
