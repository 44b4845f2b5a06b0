package com.garveria.czi.utils;

import android.os.SystemClock;

/**
 * Debounce for buttons: a second click within 500 ms of the last one counts as a double click.
 */
public class UIUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
