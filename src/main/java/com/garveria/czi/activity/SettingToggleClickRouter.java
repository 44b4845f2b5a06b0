/*
 * Routes clicks on SettingActivity views to one of three static handlers for agreement, privacy
 * and cache clearing, picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SettingToggleClickRouter implements View.OnClickListener {
    public final int index;
    public final SettingActivity activity;

    public SettingToggleClickRouter(SettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SettingActivity.onAgreementClick(activity, view);
                break;
            case 1:
                SettingActivity.onPrivacyClick(activity, view);
                break;
            // Any index other than 0 or 1 reaches onClearCacheClick.
            default:
                SettingActivity.onClearCacheClick(activity, view);
                break;
        }
    }
}
