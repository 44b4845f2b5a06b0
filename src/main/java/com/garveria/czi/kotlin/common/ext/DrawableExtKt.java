/*
 * Holds a Drawable extension whose body is empty, so calls have no effect.
 */
package com.garveria.czi.kotlin.common.ext;

import android.graphics.drawable.Drawable;

public final class DrawableExtKt {
    public static final void change(Drawable drawable) {
        // Does nothing.
    }
}
