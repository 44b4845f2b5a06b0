package com.garveria.czi.kotlin.common.ext;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garveria.czi.R;

public final class ToastExtKt {
    /**
     * Builds a custom view in place of the system toast layout. A null message shows the text
     * "null".
     */
    private static final void showToast(Context context, String message, int duration) {
        TextView textView = new TextView(context);
        textView.setText(message != null ? message : "null");
        // -1 is opaque white as an ARGB int, and 17 below is Gravity.CENTER.
        textView.setTextColor(-1);
        textView.setBackgroundResource(R.drawable.toast_bg);
        textView.setGravity(17);
        // 16dp horizontal and 8dp vertical padding, converted with the view's display density.
        textView.setPadding(DpiExtKt.dpToPx(textView, 16), DpiExtKt.dpToPx(textView, 8), DpiExtKt.dpToPx(textView, 16), DpiExtKt.dpToPx(textView, 8));
        Toast toast = Toast.makeText(context, message, duration);
        // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL, and the toast sits 200 px above the bottom
        // edge.
        toast.setGravity(81, 0, 200);
        toast.setView(((TextView) textView));
        toast.show();
    }

    public static final void showLongToast(Fragment fragment, String message) {
        Context requireContext = fragment.requireContext();
        // Duration 1 is Toast.LENGTH_LONG and 0 is LENGTH_SHORT.
        showToast(requireContext, message, 1);
    }

    public static final void showSuccessToast(Fragment fragment, String message) {
        Context requireContext = fragment.requireContext();
        showImportToast(requireContext, message, R.drawable.icon_pop_success);
    }

    public static final void showShortToast(Fragment fragment, String message) {
        Context requireContext = fragment.requireContext();
        showToast(requireContext, message, 0);
    }

    public static final void showWarnToast(Fragment fragment, String message) {
        Context requireContext = fragment.requireContext();
        showImportToast(requireContext, message, R.drawable.msg_fail);
    }

    /**
     * The layout is inflated with no parent, so its root params are dropped and the size is set by
     * hand from a measurement.
     */
    private static final void showImportToast(Context context, String message, int icon) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_toast_important, (ViewGroup) null);
        View findViewById = inflate.findViewById(R.id.toast_icon);
        ImageView toastIcon = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.toast_msg);
        TextView it = (TextView) findViewById2;
        // Mode 0 is MeasureSpec.UNSPECIFIED, which lets the view take its natural size in both
        // directions.
        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        toastIcon.setImageResource(icon);
        it.setText(message);
        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.height = inflate.getMeasuredHeight();
        mWindowParams.width = inflate.getMeasuredWidth();
        inflate.setLayoutParams(mWindowParams);
        // Duration is always short. The message passed here feeds only the default view, which
        // setView replaces.
        Toast toast = Toast.makeText(context, message, 0);
        toast.setGravity(23, 0, 0);
        toast.setView(inflate);
        toast.show();
    }

    public static final void showLongToast(AppCompatActivity activity, String message) {
        showToast(activity, message, 1);
    }

    public static final void showSuccessToast(AppCompatActivity activity, String message) {
        showImportToast(activity, message, R.drawable.icon_pop_success);
    }

    public static final void showShortToast(AppCompatActivity activity, String message) {
        showToast(activity, message, 0);
    }

    public static final void showWarnToast(AppCompatActivity activity, String message) {
        showImportToast(activity, message, R.drawable.msg_fail);
    }

    public static final void showLongToast(Activity activity, String message) {
        showToast(activity, message, 1);
    }

    public static final void showSuccessToast(Activity activity, String message) {
        showImportToast(activity, message, R.drawable.icon_pop_success);
    }

    public static final void showShortToast(Activity activity, String message) {
        showToast(activity, message, 0);
    }

    public static final void showWarnToast(Activity activity, String message) {
        showImportToast(activity, message, R.drawable.msg_fail);
    }
}
