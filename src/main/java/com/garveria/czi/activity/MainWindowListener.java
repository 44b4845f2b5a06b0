package com.garveria.czi.activity;

import android.view.View;

import com.garveria.czi.view.TextDialog;

import m0.u0_2;
import m0.u_2;

/**
 * One object serves as both the window-insets listener and the dialog confirm listener of
 * MainActivity.
 */
public final class MainWindowListener implements u_2, TextDialog.onSureClickListener {
    public final MainActivity activity;

    public MainWindowListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Insets are handled by MainActivity; this listener only forwards them.
     */
    @Override
    public u0_2 onApplyWindowInsets(View view, u0_2 insets) {
        return MainActivity.applyWindowInsets(activity, view, insets);
    }

    @Override
    public void sure() {
        MainActivity.returnToSelect(activity);
    }
}
