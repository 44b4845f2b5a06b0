package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

/** Keeps the audio tab's two labels in step with the page shown. */
public final class TabChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AudioPagerFragment fragment;

    public TabChangeCallback(AudioPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.updateTabStyle(position);
    }
}
