/*
 * Keeps the views of the MP120 warning-light picker: a close view, the light image with its
 * switch, and four mode texts. Compared with WarnDialogBinding, this picker has a siren mode and
 * no green or yellow mode.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of v2_warn_dialog: the MP120 warning-light picker. */
public final class V2WarnDialogBinding {
    /**
     * Private, so the dialog root is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView close;
    public final ImageView light;
    public final ImageView lightSwitch;
    public final TextView modelBlue;
    public final TextView modelRed;
    public final TextView modelRedBlue;
    public final TextView modelSiren;

    public V2WarnDialogBinding(ConstraintLayout rootView, ImageView close, ImageView light, ImageView lightSwitch,
                               TextView modelBlue, TextView modelRed, TextView modelRedBlue, TextView modelSiren) {
        this.rootView = rootView;
        this.close = close;
        this.light = light;
        this.lightSwitch = lightSwitch;
        this.modelBlue = modelBlue;
        this.modelRed = modelRed;
        this.modelRedBlue = modelRedBlue;
        this.modelSiren = modelSiren;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
