/*
 * Lets one object serve MainActivity in two roles: as a window-insets listener it returns whatever
 * MainActivity.applyWindowInsets computes, and as a TextDialog confirm listener it calls
 * returnToSelect.
 */
package com.garveria.czi.activity;

import android.view.View;

import com.garveria.czi.view.TextDialog;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class MainWindowListener implements OnApplyWindowInsetsListener, TextDialog.onSureClickListener {
    public final MainActivity activity;

    public MainWindowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The returned insets come unchanged from the activity's handler, so that handler decides
        // what is consumed.
        return MainActivity.applyWindowInsets(activity, view, insets);
    }

    @Override
    public void sure() {
        MainActivity.returnToSelect(activity);
    }
}
