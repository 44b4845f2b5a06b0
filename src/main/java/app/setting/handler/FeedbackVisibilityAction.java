/*
 * Callback that takes the number of images attached to a feedback report and sets the add-image
 * button and its icon to match. Below three images both are VISIBLE (0); at three or more both are
 * INVISIBLE (4), so they keep their space in the layout.
 */
package app.setting.handler;

import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackDetailFragment;

import databinding.FeedbackDetailBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackVisibilityAction extends Lambda implements Function1 {
    public final SettingFeedbackDetailFragment fragment;

    public FeedbackVisibilityAction(SettingFeedbackDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object count) {
        int i;
        // The count arrives as Object and any Number works, e.g. 2 shows the controls and 3 or 7
        // hides them.
        int intValue = ((Number) count).intValue();
        SettingFeedbackDetailFragment settingFeedbackDetailFragment = this.fragment;
        // Hide the add-image controls once three images are attached
        if (intValue < 3) {
            i = 0;
        } else {
            i = 4;
        }
        int i2 = SettingFeedbackDetailFragment.defaultType;
        FeedbackDetailBinding feedbackDetailBinding = (FeedbackDetailBinding) settingFeedbackDetailFragment.binding;
        // The fragment's binding must be set when this runs; a null binding throws here before
        // either view changes.
        Intrinsics.checkNotNull(feedbackDetailBinding);
        feedbackDetailBinding.feedbackDetailAddImage.setVisibility(i);
        FeedbackDetailBinding feedbackDetailBinding2 = (FeedbackDetailBinding) settingFeedbackDetailFragment.binding;
        Intrinsics.checkNotNull(feedbackDetailBinding2);
        feedbackDetailBinding2.feedbackDetailAddImageIcon.setVisibility(i);
        return Unit.INSTANCE;
    }
}
