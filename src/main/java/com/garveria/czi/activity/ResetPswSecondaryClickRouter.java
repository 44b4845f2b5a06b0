/*
 * Routes clicks on ResetPswActivity views to one of its two static visibility handlers, picked by
 * the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class ResetPswSecondaryClickRouter implements View.OnClickListener {
    public final int index;
    public final ResetPswActivity activity;

    public ResetPswSecondaryClickRouter(ResetPswActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResetPswActivity.onShowPswClick(activity, view);
                break;
            // Index 0 reaches onShowPswClick; every other index, not only 1, reaches
            // onShowConfirmPswClick.
            default:
                ResetPswActivity.onShowConfirmPswClick(activity, view);
                break;
        }
    }
}
