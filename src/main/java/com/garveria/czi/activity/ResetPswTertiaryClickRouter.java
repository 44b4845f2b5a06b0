/*
 * Routes clicks on ResetPswActivity views to one of its two static clear handlers, picked by the
 * index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class ResetPswTertiaryClickRouter implements View.OnClickListener {
    public final int index;
    public final ResetPswActivity activity;

    public ResetPswTertiaryClickRouter(ResetPswActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResetPswActivity.onClearAccountClick(activity, view);
                break;
            // Index 0 reaches onClearAccountClick; every other index, not only 1, reaches
            // onClearPswClick.
            default:
                ResetPswActivity.onClearPswClick(activity, view);
                break;
        }
    }
}
