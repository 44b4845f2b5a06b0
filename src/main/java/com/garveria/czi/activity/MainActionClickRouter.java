/*
 * Routes clicks on MainActivity views to one of three static MainActivity handlers, picked by the
 * index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class MainActionClickRouter implements View.OnClickListener {
    /**
     * Set once; 0 and 1 select tabs, anything else goes to the default branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainActionClickRouter(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                MainActivity.selectRecordTab(activity, view);
                break;
            case 1:
                MainActivity.selectLightTab(activity, view);
                break;
            // Any index other than 0 or 1, negative ones included, reaches toggleMusicCycle.
            default:
                MainActivity.toggleMusicCycle(activity, view);
                break;
        }
    }
}
