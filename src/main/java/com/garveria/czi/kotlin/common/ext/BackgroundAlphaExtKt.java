/*
 * Sets the window-wide alpha for a screen, reached either directly from an Activity or through the
 * Activity hosting a Fragment.
 */
package com.garveria.czi.kotlin.common.ext;

import android.app.Activity;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public final class BackgroundAlphaExtKt {
    public static final void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        // Writing the modified attributes back through setAttributes is what applies the new alpha
        // to the window.
        activity.getWindow().setAttributes(attributes);
    }

    public static final void setBackgroundAlpha(Fragment fragment, float alpha) {
        // requireActivity throws if the fragment is not attached to an Activity.
        WindowManager.LayoutParams attributes = fragment.requireActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        fragment.requireActivity().getWindow().setAttributes(attributes);
    }
}
