/*
 * Kotlin no-argument function object that makes the password-change screen's send-code button
 * clickable again, but only while its text equals the fixed literal label compared below; in every
 * case it returns Unit.
 */
package app.setting.handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import databinding.ModifyPwdBinding;

public final class ModifyPwdCodeResetAction extends Lambda implements Function0 {
    public final ModifyPwdBinding binding;

    public ModifyPwdCodeResetAction(ModifyPwdBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        ModifyPwdBinding binding = this.binding;
        if (Intrinsics.areEqual(binding.setModifyPwdSendCode.getText(), "发送验证码")) {
            binding.setModifyPwdSendCode.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
