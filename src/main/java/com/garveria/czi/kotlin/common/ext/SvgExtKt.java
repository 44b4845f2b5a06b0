package com.garveria.czi.kotlin.common.ext;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import d0.g_2;

public final class SvgExtKt {
    /**
     * Loads icon, tints it and returns it, and a null drawable is returned as null.
     * Color.parseColor takes forms like "#RRGGBB" and throws IllegalArgumentException on anything
     * it cannot parse.
     */
    public static final Drawable changeSvgColor(Activity activity, int icon, String newColorValue) {
        // Reading the field makes sure the resource helper class is initialized.
        ThreadLocal<TypedValue> typedValueCache = g_2.a;
        Drawable changedDrawable = g_2.a_2.a(activity.getResources(), icon, null);
        // SRC_ATOP paints the color only where the icon has pixels, so its shape and transparency
        // stay and its opaque pixels take the new color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP);
        if (changedDrawable != null) {
            changedDrawable.setColorFilter(filter);
        }
        return changedDrawable;
    }

    public static final Drawable changeSvgColor(Fragment fragment, int icon, String newColorValue) {
        ThreadLocal<TypedValue> typedValueCache = g_2.a;
        Drawable changedDrawable = g_2.a_2.a(fragment.getResources(), icon, null);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP);
        if (changedDrawable != null) {
            changedDrawable.setColorFilter(filter);
        }
        return changedDrawable;
    }

    public static final Drawable changeSvgColor(View view, int icon, String newColorValue) {
        ThreadLocal<TypedValue> typedValueCache = g_2.a;
        Drawable changedDrawable = g_2.a_2.a(view.getResources(), icon, null);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP);
        if (changedDrawable != null) {
            changedDrawable.setColorFilter(filter);
        }
        return changedDrawable;
    }

    public static final void changeSvgColor(ImageView imageView, String newColorValue) {
        // The color is parsed before the null check, so a bad string throws even when the view
        // shows no drawable.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(newColorValue), PorterDuff.Mode.SRC_ATOP);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            Drawable changedDrawable = drawable;
            changedDrawable.setColorFilter(filter);
        }
        // Hands the view its own current drawable again, and a null drawable stays null.
        imageView.setImageDrawable(imageView.getDrawable());
    }
}
