/*
 * Holds the user screen's root and one inner ConstraintLayout, both passed in by the caller;
 * getRoot returns the same object as the public rootView.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of activity_user. */
public final class ActivityUserBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout userLayout;

    public ActivityUserBinding(ConstraintLayout rootView, ConstraintLayout userLayout) {
        this.rootView = rootView;
        this.userLayout = userLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
