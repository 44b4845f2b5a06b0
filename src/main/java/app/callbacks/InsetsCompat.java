/*
 * Thin static wrappers over platform window-insets calls, each passing its arguments straight
 * through; getInsetsOfType is the one that InsetsAnimationListener uses.
 */
package app.callbacks;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public final class InsetsCompat {
    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    // 8 is WindowInsets.Type.ime()
    public static Insets getInsetsOfType(WindowInsets windowInsets) {
        return windowInsets.getInsets(8);
    }

    /**
     * The int is an insets type mask, passed to the builder unchanged.
     */
    public static void setInsetsOnBuilder(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void windowInsetsController(WindowInsetsController windowInsetsController) {
        // Passing 0 as both the appearance and the mask asks the controller to change no
        // appearance flags.
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void noOp() {
    }
}
