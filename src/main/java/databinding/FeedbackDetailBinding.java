package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of R.layout.fragment_setting_feedback_detail: the feedback form. */
public final class FeedbackDetailBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout feedbackDetailAddImage;
    public final ImageView feedbackDetailAddImageIcon;
    public final ImageView feedbackDetailBack;
    public final EditText feedbackDetailContact;
    public final EditText feedbackDetailDescEdit;
    public final RecyclerView feedbackDetailImages;
    public final TextView feedbackDetailSubmit;
    public final TextView feedbackDetailType;
    public final TextView feedbackDetailWordsCount;

    public FeedbackDetailBinding(ConstraintLayout rootView, ConstraintLayout feedbackDetailAddImage, ImageView feedbackDetailAddImageIcon, ImageView feedbackDetailBack, EditText feedbackDetailContact, EditText feedbackDetailDescEdit, RecyclerView feedbackDetailImages, TextView feedbackDetailSubmit, TextView feedbackDetailType, TextView feedbackDetailWordsCount) {
        this.rootView = rootView;
        this.feedbackDetailAddImage = feedbackDetailAddImage;
        this.feedbackDetailAddImageIcon = feedbackDetailAddImageIcon;
        this.feedbackDetailBack = feedbackDetailBack;
        this.feedbackDetailContact = feedbackDetailContact;
        this.feedbackDetailDescEdit = feedbackDetailDescEdit;
        this.feedbackDetailImages = feedbackDetailImages;
        this.feedbackDetailSubmit = feedbackDetailSubmit;
        this.feedbackDetailType = feedbackDetailType;
        this.feedbackDetailWordsCount = feedbackDetailWordsCount;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
