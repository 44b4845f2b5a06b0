/*
 * Shows the remaining seconds on the unregister form's send-code button, one call per tick, so 9
 * becomes "9秒后重发".
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.widget.TextView;

import java.util.Arrays;

import databinding.UnregisterBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CodeCountdownSecondaryLambda extends Lambda implements Function1 {
    public final UnregisterBinding binding;

    public CodeCountdownSecondaryLambda(UnregisterBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object o) {
        int seconds = ((Number) o).intValue();
        TextView textView = binding.setUnregisterSendCode;
        // No locale is passed, so the device's default locale formats the number, and a locale
        // whose digits differ from ASCII would show its own digits.
        String s = String.format("%d秒后重发", Arrays.copyOf(new Object[]{seconds}, 1));
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        textView.setText(s);
        return Unit.INSTANCE;
    }
}
