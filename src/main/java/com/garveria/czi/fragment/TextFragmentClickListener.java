/*
 * One listener type serves four TextFragment handlers. The int given at construction selects the
 * first through fourth click handling, and each call passes the fragment and the clicked view.
 */
package com.garveria.czi.fragment;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by action.
public final class TextFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final TextFragment fragment;

    public TextFragmentClickListener(TextFragment textFragment, int i) {
        this.action = i;
        this.fragment = textFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0, 1 and 2 map to the first three handlers; every other int, negatives included, reaches
        // onFourthClick.
        switch (this.action) {
            case 0:
                TextFragment.onFirstClick(this.fragment, view);
                return;
            case 1:
                TextFragment.onSecondClick(this.fragment, view);
                return;
            case 2:
                TextFragment.onThirdClick(this.fragment, view);
                return;
            default:
                TextFragment.onFourthClick(this.fragment, view);
                return;
        }
    }
}
