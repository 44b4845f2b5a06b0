package com.garveria.czi.kotlin.common.ext;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class DpiExtKt {
    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 11dp at density 1.5 is
     * 16.5 + 0.5, giving 17. Negative results truncate toward zero instead.
     */
    public static final int dpToPx(View view, float dpValue) {
        return (int) ((dpValue * view.getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * scaledDensity follows the user's font size setting. The 0.5 is added but the float is
     * returned as is: 10sp at 2.0 returns 20.5.
     */
    public static final float spToPx(View view, int spValue) {
        return (spValue * view.getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }

    public static final int dpToPx(Activity activity, float dpValue) {
        return (int) ((dpValue * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final float spToPx(Activity activity, int spValue) {
        return (spValue * activity.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }

    public static final int dpToPx(Fragment fragment, float dpValue) {
        return (int) ((dpValue * fragment.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final float spToPx(Fragment fragment, int spValue) {
        return (spValue * fragment.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }

    /**
     * Int overload with the same rounding as the float one: 16 at density 3.0 gives 48.
     */
    public static final int dpToPx(View view, int dpValue) {
        return (int) ((dpValue * view.getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final float spToPx(View view, float spValue) {
        return (spValue * view.getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }

    public static final int dpToPx(Activity activity, int dpValue) {
        return (int) ((dpValue * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final float spToPx(Activity activity, float spValue) {
        return (spValue * activity.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }

    public static final int dpToPx(Fragment fragment, int dpValue) {
        return (int) ((dpValue * fragment.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final float spToPx(Fragment fragment, float spValue) {
        return (spValue * fragment.getResources().getDisplayMetrics().scaledDensity) + 0.5f;
    }
}
