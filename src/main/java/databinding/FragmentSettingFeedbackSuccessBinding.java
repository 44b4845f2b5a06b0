/*
 * Holds the root and back button of the feedback success page. The caller supplies both views;
 * nothing here looks them up or checks them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_feedback_success: the feedback success page. */
public final class FragmentSettingFeedbackSuccessBinding {
    public final ConstraintLayout rootView;
    public final ImageView setFeedbackSuccessBack;

    public FragmentSettingFeedbackSuccessBinding(ConstraintLayout rootView, ImageView setFeedbackSuccessBack) {
        this.rootView = rootView;
        this.setFeedbackSuccessBack = setFeedbackSuccessBack;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
