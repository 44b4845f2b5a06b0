/*
 * Handles each value from SettingViewModel's resultLiveData for SettingFeedbackDetailFragment. It
 * first closes the fragment's loading dialog if it is showing, then, for results whose first value
 * is 3, shows a success or failure dialog. Results with any other first value only close the
 * loading dialog.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.app.Dialog;
import android.content.Context;

import app.dialog.LoadingDialog;
import app.dialog.TipDialog2;
import app.dialog.TipDialog;
import app.device.coroutines.DismissHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SubmitResultHandler extends Lambda implements Function1 {
    public final SettingFeedbackDetailFragment fragment;

    public SubmitResultHandler(SettingFeedbackDetailFragment settingFeedbackDetailFragment) {
        super(1);
        this.fragment = settingFeedbackDetailFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        // The LiveData carries a Pair of two numbers. Both are read through Number, so any boxed
        // numeric type works.
        Pair indexedItem = (Pair) p0;
        Dialog dialog = this.fragment.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            LoadingDialog loadingDialog = this.fragment.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // Only a first value of 3 produces a dialog. A second value of 200 then shows "submitted
        // successfully", and any other value shows "submission failed".
        if (3 == ((Number) indexedItem.getFirst()).intValue()) {
            if (((Number) indexedItem.getSecond()).intValue() == 200) {
                Context requireContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                TipDialog2.Builder builder = new TipDialog2.Builder(requireContext);
                builder.message = "提交成功";
                Dialog build = builder.build();
                // DismissHandler receives the fragment with code 2 and runs when the success
                // dialog closes; the failure dialog gets no dismiss action.
                build.setOnDismissListener(new DismissHandler(2, this.fragment));
                build.show();
            } else {
                Context requireContext2 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                TipDialog.Builder builder2 = new TipDialog.Builder(requireContext2);
                builder2.message = "提交失败";
                builder2.build().show();
            }
        }
        // Unit is returned because the handler is called as a Kotlin Function1.
        return Unit.INSTANCE;
    }
}
