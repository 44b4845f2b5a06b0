/*
 * Routes clicks on ResetPswActivity views to one of three static handlers for back, sending the
 * code and confirming, picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class ResetPswClickRouter implements View.OnClickListener {
    public final int index;
    public final ResetPswActivity activity;

    public ResetPswClickRouter(ResetPswActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                ResetPswActivity.onBackClick(activity, view);
                break;
            case 1:
                ResetPswActivity.onSendCodeClick(activity, view);
                break;
            // Any index other than 0 or 1 reaches onConfirmClick.
            default:
                ResetPswActivity.onConfirmClick(activity, view);
                break;
        }
    }
}
