package app.callbacks;

import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import databinding.ControlPanelBinding;

/**
 * Keeps the three tab labels in step with the selected pager page.
 */
public final class Mp130PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public Mp130PageChangeCallback(Mp130v3HomeFragment fragment, ControlPanelBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onPageSelected(int position) {
        // resetLabels runs first, and each case then marks only its own tab. Positions beyond 2
        // leave every label as reset.
        this.fragment.resetLabels();
        ControlPanelBinding binding = this.binding;
        switch (position) {
            case 0:
                binding.tab0Text.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tab0Underline.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.tab1Text.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tab1Underline.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tab2Text.setTypeface(Typeface.DEFAULT_BOLD);
                binding.tab2Underline.setVisibility(View.VISIBLE);
        }

    }

    public final Mp130v3HomeFragment fragment;
    public final ControlPanelBinding binding;
}
