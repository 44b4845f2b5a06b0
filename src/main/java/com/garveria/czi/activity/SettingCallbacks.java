/*
 * Implements six callback interfaces with one class, holding an int kind and an untyped target.
 * Only onApplyWindowInsets reads kind; every other method casts target to one fixed class, so an
 * instance works only for the interface whose method matches its target's class, and a mismatch
 * surfaces as a ClassCastException at callback time. The dialog callbacks forward to static
 * handlers of SettingActivity, RecordFragment and SuggestionActivity, the FFT callback forwards
 * bytes to a Kotlin function, and the OkHttp factory hands out the target itself.
 */
package com.garveria.czi.activity;

import android.view.View;

import com.garveria.czi.fragment.RecordFragment;
import com.garveria.czi.fragment.TextFragment;
import com.garveria.czi.kotlin.setting.NewSettingActivity;
import com.garveria.czi.view.NameDialog;
import com.garveria.czi.view.TextDialog;

import audio.FftDataListener;

import databinding.NewSettingBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shared listener for several callback interfaces; dispatches by kind to the matching handler of the target.
 */
public final class SettingCallbacks implements TextDialog.onCancelClickListener, TextDialog.onSureClickListener,
        NameDialog.onCancelClickListener, OnApplyWindowInsetsListener, FftDataListener, EventListener.Factory {
    public final int kind;
    public final Object target;

    public SettingCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void cancel() {
        // TextDialog cancel always goes to SettingActivity, whatever kind is.
        SettingActivity.onDialogCancel((SettingActivity) target);
    }

    @Override
    public EventListener create(Call call) {
        // Every OkHttp call receives the same listener instance, the target itself; no per-call
        // listener is created.
        return (EventListener) target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 3 delegates to TextFragment; every other kind runs the NewSettingActivity branch
        // below.
        switch (kind) {
            case 3:
                return TextFragment.applyWindowInsets((TextFragment) target, view, windowInsetsCompat);
            default:
                NewSettingActivity newSettingActivity = (NewSettingActivity) target;
                Intrinsics.checkNotNullParameter(newSettingActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                // Only the system bars' insets are read, and only their top value is used.
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                NewSettingBinding newSettingBinding = newSettingActivity.binding;
                // The binding is set up elsewhere; reading it before then throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (newSettingBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The same insets.top value becomes the top padding of both the title bar and the
                // content.
                newSettingBinding.head.setPadding(0, insets.top, 0, 0);
                NewSettingBinding binding = newSettingActivity.binding;
                if (binding != null) {
                    binding.newSetNavigation.setPadding(0, insets.top, 0, 0);
                    // The insets are returned unchanged and not consumed.
                    return windowInsetsCompat;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }

    @Override
    public void onCancelClick() {
        // NameDialog cancel always goes to RecordFragment.
        RecordFragment.dispatchInitDismiss((RecordFragment) target);
    }

    @Override
    public void onFftData(byte[] data) {
        Function1 function1 = (Function1) target;
        // A null target throws NullPointerException here before the function is called.
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(data);
    }

    @Override
    public void sure() {
        // TextDialog confirm always goes to SuggestionActivity.
        SuggestionActivity.closeActivity((SuggestionActivity) target);
    }
}
