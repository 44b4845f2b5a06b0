/*
 * Holds the back button and the five type rows of the feedback menu. The caller supplies every
 * view to the constructor, which copies them into final fields without checks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_feedback: the feedback type menu. */
public final class FragmentSettingFeedbackBinding {
    public final ConstraintLayout rootView;
    public final ImageView setFeedbackBack;
    public final ConstraintLayout setFeedbackBroadcast;
    public final ConstraintLayout setFeedbackFileList;
    public final ConstraintLayout setFeedbackLocalList;
    public final ConstraintLayout setFeedbackTts;
    public final ConstraintLayout setFeedbackWaring;

    /**
     * The five rows are all ConstraintLayouts in one run, so argument order alone maps each row to
     * its broadcast, file list, local list, TTS or waring field.
     */
    public FragmentSettingFeedbackBinding(ConstraintLayout rootView, ImageView setFeedbackBack, ConstraintLayout setFeedbackBroadcast, ConstraintLayout setFeedbackFileList, ConstraintLayout setFeedbackLocalList, ConstraintLayout setFeedbackTts, ConstraintLayout setFeedbackWaring) {
        this.rootView = rootView;
        this.setFeedbackBack = setFeedbackBack;
        this.setFeedbackBroadcast = setFeedbackBroadcast;
        this.setFeedbackFileList = setFeedbackFileList;
        this.setFeedbackLocalList = setFeedbackLocalList;
        this.setFeedbackTts = setFeedbackTts;
        this.setFeedbackWaring = setFeedbackWaring;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
