/*
 * Ends the countdown on the password form by putting the "发送验证码" label back on the send-code
 * button and making it clickable again, so another code can be requested.
 */
package com.garveria.czi.kotlin.setting.fragment;

import databinding.ModifyPwdBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CodeResendEnableLambda extends Lambda implements Function0 {
    public final ModifyPwdBinding binding;

    public CodeResendEnableLambda(ModifyPwdBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        ModifyPwdBinding modifyPwdBinding = this.binding;
        modifyPwdBinding.setModifyPwdSendCode.setText("发送验证码");
        modifyPwdBinding.setModifyPwdSendCode.setClickable(true);
        return Unit.INSTANCE;
    }
}
