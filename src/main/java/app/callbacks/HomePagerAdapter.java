/*
 * Feeds a ViewPager2, owned by a parent fragment, three pages: text-to-speech, the audio pager and
 * music.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class HomePagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // Position 0, and any position outside 0 to 2, gives a TtsFragment; each call builds a new
        // fragment.
        switch (position) {
            case 0:
            default:
                fragment = (Fragment) (new TtsFragment());
                break;
            case 1:
                fragment = (Fragment) (new AudioPagerFragment());
                break;
            case 2:
                fragment = (Fragment) (new DevMusicFragment());
        }

        return fragment;
    }

    public HomePagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
