/*
 * Holds four views of the guide screen as passed by the caller, with the root private and read
 * through getRoot; no look-up or null check happens here.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_guide that GuideActivity keeps.
 */
public final class ActivityGuideBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    public final TextView caseTv;
    public final TextView manualTv;
    public final TextView teachTv;

    /**
     * Arguments go in field order by position; the three TextViews share a type, so mixing them up
     * compiles.
     */
    public ActivityGuideBinding(ConstraintLayout rootView, ImageView back, TextView caseTv,
                                TextView manualTv, TextView teachTv) {
        this.rootView = rootView;
        this.back = back;
        this.caseTv = caseTv;
        this.manualTv = manualTv;
        this.teachTv = teachTv;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
