/*
 * Keeps the MP130 v3 home tabs in step with its pager. On each page selection the fragment's
 * resetLabels clears every tab, and then the selected tab is bolded and its indicator shown.
 */
package app.callbacks;

import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import databinding.Mp130v3HomeBinding;

public final class Mp130PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public Mp130PageChangeCallback(Mp130v3HomeFragment fragment, Mp130v3HomeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.resetLabels();
        Mp130v3HomeBinding binding = this.binding;
        // Position 0 is chat, 1 is audio and 2 is the file list; any other position leaves all the
        // labels reset.
        switch (position) {
            case 0:
                binding.chatText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.chatIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.audioText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.audioIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.fileListText.setTypeface(Typeface.DEFAULT_BOLD);
                binding.fileListIndicator.setVisibility(View.VISIBLE);
        }

    }

    public final Mp130v3HomeFragment fragment;
    public final Mp130v3HomeBinding binding;
}
