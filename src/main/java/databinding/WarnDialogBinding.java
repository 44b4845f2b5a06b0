/*
 * Keeps the views of the MP130v3 picker. It has the same close, light and switch views as
 * V2WarnDialogBinding, but five colour modes and no siren. The five mode TextViews are taken in
 * alphabetical order, so the compiler cannot catch two of them being swapped.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of new_warn_dialog: the MP130v3 warning-light picker. */
public final class WarnDialogBinding {
    /**
     * Private, so the dialog root is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView close;
    public final ImageView light;
    public final ImageView lightSwitch;
    public final TextView modelBlue;
    public final TextView modelGreen;
    public final TextView modelRed;
    public final TextView modelRedBlue;
    public final TextView modelYellow;

    public WarnDialogBinding(ConstraintLayout rootView, ImageView close, ImageView light, ImageView lightSwitch,
                             TextView modelBlue, TextView modelGreen, TextView modelRed, TextView modelRedBlue,
                             TextView modelYellow) {
        this.rootView = rootView;
        this.close = close;
        this.light = light;
        this.lightSwitch = lightSwitch;
        this.modelBlue = modelBlue;
        this.modelGreen = modelGreen;
        this.modelRed = modelRed;
        this.modelRedBlue = modelRedBlue;
        this.modelYellow = modelYellow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
