/*
 * Routes clicks to two FourInOneFragment handlers, passing the fragment and the clicked view; the
 * int given at construction picks which one.
 */
package com.garveria.czi.fragment;

import android.view.View;

// Forwards a click to one of the fragment's handlers, chosen by action.
public final class FourInOneAltClickListener implements View.OnClickListener {
    public final int action;
    public final FourInOneFragment fragment;

    public FourInOneAltClickListener(FourInOneFragment fourInOneFragment, int i) {
        this.action = i;
        this.fragment = fourInOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 reaches onThirdClick; every other value, negatives included, goes to
        // onFourthClick.
        switch (this.action) {
            case 0:
                FourInOneFragment.onThirdClick(this.fragment, view);
                return;
            default:
                FourInOneFragment.onFourthClick(this.fragment, view);
                return;
        }
    }
}
