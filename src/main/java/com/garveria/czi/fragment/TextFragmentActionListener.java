/*
 * One listener type serves three TextFragment handlers. The int given at construction selects
 * fifth, sixth or seventh click handling, and each call passes the fragment and the clicked view.
 */
package com.garveria.czi.fragment;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by action.
public final class TextFragmentActionListener implements View.OnClickListener {
    public final int action;
    public final TextFragment fragment;

    public TextFragmentActionListener(TextFragment textFragment, int i) {
        this.action = i;
        this.fragment = textFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 and 1 match exactly; any other value, including negatives, falls to onSeventhClick.
        switch (this.action) {
            case 0:
                TextFragment.onFifthClick(this.fragment, view);
                return;
            case 1:
                TextFragment.onSixthClick(this.fragment, view);
                return;
            default:
                TextFragment.onSeventhClick(this.fragment, view);
                return;
        }
    }
}
