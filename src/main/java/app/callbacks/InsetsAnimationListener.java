/*
 * Forwards the bottom edge of the IME insets to a callback on every frame of a window insets
 * animation, so a listener can track the keyboard as it moves.
 */
package app.callbacks;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InsetsAnimationListener extends WindowInsetsAnimation.Callback {
    public final Function1 callback;

    public InsetsAnimationListener(Function1 callback) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so child views do not receive these callbacks.
        super(0);
        this.callback = callback;
    }

    @Override
    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        int insetsOfType;
        Intrinsics.checkNotNullParameter(insets, "insets");
        Intrinsics.checkNotNullParameter(runningAnimations, "runningAnimations");
        insetsOfType = InsetsCompat.getInsetsOfType(insets).bottom;
        this.callback.invoke(Integer.valueOf(insetsOfType));
        // The insets are returned unchanged, so reading them here alters nothing.
        return insets;
    }
}
