/*
 * Routes clicks on SettingActivity views to one of three static handlers for back, about and
 * feedback, picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SettingClickRouter implements View.OnClickListener {
    public final int index;
    public final SettingActivity activity;

    public SettingClickRouter(SettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SettingActivity.onBackClick(activity, view);
                break;
            case 1:
                SettingActivity.onAboutClick(activity, view);
                break;
            // Any index other than 0 or 1 reaches onFeedbackClick.
            default:
                SettingActivity.onFeedbackClick(activity, view);
                break;
        }
    }
}
