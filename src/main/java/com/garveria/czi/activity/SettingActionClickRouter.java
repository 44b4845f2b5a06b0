/*
 * Routes clicks on SettingActivity views to one of three static handlers for version, account and
 * logout, picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SettingActionClickRouter implements View.OnClickListener {
    public final int index;
    public final SettingActivity activity;

    public SettingActionClickRouter(SettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SettingActivity.onVersionClick(activity, view);
                break;
            case 1:
                SettingActivity.onAccountClick(activity, view);
                break;
            // Any index other than 0 or 1 reaches onLogoutClick.
            default:
                SettingActivity.onLogoutClick(activity, view);
                break;
        }
    }
}
