/*
 * Writes a per-second countdown into the send-code button of the password form: each call takes
 * the remaining seconds and shows them, so 45 becomes "45秒后重发".
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import databinding.ModifyPwdBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CodeCountdownLambda extends Lambda implements Function1 {
    public final ModifyPwdBinding binding;

    public CodeCountdownLambda(ModifyPwdBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object o) {
        int seconds = ((Number) o).intValue();
        TextView textView = binding.setModifyPwdSendCode;
        // Locale.CHINA fixes the digit style, so the count reads the same whatever the device
        // locale is.
        String s = String.format(Locale.CHINA, "%d秒后重发", Arrays.copyOf(new Object[]{seconds}, 1));
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        textView.setText(s);
        return Unit.INSTANCE;
    }
}
