/*
 * Supplies the four pages of the device home pager, building a new fragment for each position that
 * ViewPager2 requests.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class DevPagerAdapter extends FragmentStateAdapter {
    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        // Any index outside 0 to 3 falls back to a TtsFragment, the same as position 0;
        // getItemCount keeps requests within 0 to 3.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? new TtsFragment() : new ChatFragment() : new DevMusicFragment() : new AudioPagerFragment() : new TtsFragment();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 4;
    }

    public DevPagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
