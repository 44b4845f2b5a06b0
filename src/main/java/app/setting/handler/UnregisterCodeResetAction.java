/*
 * Kotlin no-argument function object that makes the unregister screen's send-code button clickable
 * again, but only while its text equals the fixed literal label compared below; in every case it
 * returns Unit.
 */
package app.setting.handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import databinding.UnregisterBinding;

public final class UnregisterCodeResetAction extends Lambda implements Function0 {
    public final UnregisterBinding binding;

    public UnregisterCodeResetAction(UnregisterBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        UnregisterBinding binding = this.binding;
        if (Intrinsics.areEqual(binding.setUnregisterSendCode.getText(), "发送验证码")) {
            binding.setUnregisterSendCode.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
