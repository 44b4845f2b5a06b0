/*
 * Keeps the success screen's root and four views. title and tip are both TextViews passed after
 * button, in that order, so swapping them would still compile but put each text in the other's
 * place.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of fragment_user_success. */
public final class UserSuccessBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final Button button;
    public final TextView tip;
    public final TextView title;

    public UserSuccessBinding(ConstraintLayout rootView, ImageView back, Button button, TextView tip, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.button = button;
        this.tip = tip;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
