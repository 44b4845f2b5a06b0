/*
 * Holds the audio screen's pager and two labels as passed in, with no checks, and exposes the
 * pager under two names.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** Views of fragment_audio: the shout / record labels over their pager. */
public final class AudioBinding {
    public final ConstraintLayout rootView;
    public final ViewPager2 pages;
    public final ViewPager2 viewPager;
    public final TextView real;
    public final TextView record;

    public AudioBinding(ConstraintLayout rootView, ViewPager2 pages, TextView real, TextView record) {
        this.rootView = rootView;
        this.pages = pages;
        // viewPager and pages hold the same ViewPager2, so either name reaches the one pager.
        this.viewPager = pages;
        this.real = real;
        this.record = record;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
