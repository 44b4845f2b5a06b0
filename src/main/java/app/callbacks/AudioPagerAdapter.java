/*
 * Feeds the audio tab's pager from the owning fragment's list: the page count is the list size,
 * and each page is that list's entry.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** Pages of the audio tab: AudioPagerFragment.fragments in order (0 shout, 1 record). */
public final class AudioPagerAdapter extends FragmentStateAdapter {
    public final AudioPagerFragment fragment;

    public AudioPagerAdapter(AudioPagerFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance, not a new one; position must be within the list or get
        // throws.
        return fragment.fragments.get(position);
    }
}
