/*
 * Highlights the tab label that matches the page ViewPager2 selects. All labels are first reset
 * through the fragment, then the selected page's text is made bold and its icon visible.
 */
package app.callbacks;

import android.graphics.Typeface;

import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import databinding.DevHomeBinding;

public final class DevPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DevHomeFragment fragment;
    public final DevHomeBinding binding;

    public DevPageChangeListener(DevHomeFragment devHomeFragment, DevHomeBinding devHomeBinding) {
        this.fragment = devHomeFragment;
        this.binding = devHomeBinding;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        DevHomeBinding devHomeBinding = this.binding;
        int i2 = DevHomeFragment.initialIndex;
        DevHomeFragment devHomeFragment = this.fragment;
        // Reset runs before the checks below, so an index with no tab, anything outside 0 to 3,
        // leaves every tab in its reset state.
        devHomeFragment.resetTypefaces();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // Pages map 0 to tts, 1 to audio, 2 to fileList and 3 to chat, the same
                        // order in which DevPagerAdapter creates its fragments; visibility 0 is
                        // View.VISIBLE.
                        devHomeBinding.chatTxt.setTypeface(Typeface.DEFAULT_BOLD);
                        devHomeBinding.chatIcon.setVisibility(0);
                        return;
                    }
                    return;
                }
                devHomeBinding.fileListTxt.setTypeface(Typeface.DEFAULT_BOLD);
                devHomeBinding.fileListIcon.setVisibility(0);
                return;
            }
            devHomeBinding.audioTxt.setTypeface(Typeface.DEFAULT_BOLD);
            devHomeBinding.audioIcon.setVisibility(0);
            return;
        }
        devHomeBinding.ttsTxt.setTypeface(Typeface.DEFAULT_BOLD);
        devHomeBinding.ttsIcon.setVisibility(0);
    }
}
