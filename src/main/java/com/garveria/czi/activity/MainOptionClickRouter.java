/*
 * Routes clicks on MainActivity views to one of four static MainActivity handlers, picked by the
 * index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class MainOptionClickRouter implements View.OnClickListener {
    /**
     * Set once per instance; each view gets its own router with the index of its handler.
     */
    public final int index;
    public final MainActivity activity;

    public MainOptionClickRouter(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                MainActivity.openSettings(activity, view);
                break;
            case 1:
                MainActivity.selectFourInOneTab(activity, view);
                break;
            case 2:
                MainActivity.showMusicSheet(activity, view);
                break;
            // Every index other than 0, 1 and 2, negative ones included, reaches
            // onDisconnectClick.
            default:
                MainActivity.onDisconnectClick(activity, view);
                break;
        }
    }
}
