/*
 * Restores the forget-password send-code button once a countdown ends. invoke puts back the
 * R.string.send_code label, makes the button clickable again and returns Unit, as the register
 * screen's own completion callback does.
 */
package com.garveria.czi.kotlin.user.fragment;

import com.garveria.czi.R;

import databinding.UserForgetPwdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForgetPwdSendCodeReset extends Lambda implements Function0 {
    public final UserForgetPwdBinding binding;
    public final UserForgetPwdFragment fragment;

    public ForgetPwdSendCodeReset(UserForgetPwdBinding binding, UserForgetPwdFragment fragment) {
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.binding.sendCode.setText(this.fragment.getString(R.string.send_code));
        this.binding.sendCode.setClickable(true);
        return Unit.INSTANCE;
    }
}
