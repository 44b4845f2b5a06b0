package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of fragment_text_lib_detail: the pages of one title and the button that picks one. */
public final class TextLibDetailBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final ViewPager2 contentPage;
    public final TextView selectBtn;

    public TextLibDetailBinding(ConstraintLayout rootView, ImageView back, ViewPager2 contentPage, TextView selectBtn) {
        this.rootView = rootView;
        this.back = back;
        this.contentPage = contentPage;
        this.selectBtn = selectBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
