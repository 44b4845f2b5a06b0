/*
 * Restores the unregister form's send-code button once its countdown ends, making it clickable and
 * replacing the seconds text with the "发送验证码" label.
 */
package com.garveria.czi.kotlin.setting.fragment;

import databinding.UnregisterBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CodeResendResetLambda extends Lambda implements Function0 {
    public final UnregisterBinding binding;

    public CodeResendResetLambda(UnregisterBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        UnregisterBinding unregisterBinding = this.binding;
        // The order of these two steps does not matter, because both finish before invoke returns.
        unregisterBinding.setUnregisterSendCode.setClickable(true);
        unregisterBinding.setUnregisterSendCode.setText("发送验证码");
        return Unit.INSTANCE;
    }
}
