/*
 * One listener type serves four TextFragment handlers. The int given at construction selects the
 * eighth through eleventh click handling, and each call passes the fragment and the clicked view.
 */
package com.garveria.czi.fragment;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by action.
public final class TextFragmentOptionListener implements View.OnClickListener {
    public final int action;
    public final TextFragment fragment;

    public TextFragmentOptionListener(TextFragment textFragment, int i) {
        this.action = i;
        this.fragment = textFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0, 1 and 2 map to onEighthClick, onNinthClick and onTenthClick; every other int,
        // negatives included, reaches onEleventhClick.
        switch (this.action) {
            case 0:
                TextFragment.onEighthClick(this.fragment, view);
                return;
            case 1:
                TextFragment.onNinthClick(this.fragment, view);
                return;
            case 2:
                TextFragment.onTenthClick(this.fragment, view);
                return;
            default:
                TextFragment.onEleventhClick(this.fragment, view);
                return;
        }
    }
}
