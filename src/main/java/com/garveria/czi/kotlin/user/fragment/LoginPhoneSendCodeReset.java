/*
 * Restores the phone-login send-code button once a countdown ends. invoke makes the button
 * clickable again, puts back the R.string.send_code label and returns Unit, matching the register
 * screen's completion callback.
 */
package com.garveria.czi.kotlin.user.fragment;

import com.garveria.czi.R;

import databinding.UserLoginPhoneBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginPhoneSendCodeReset extends Lambda implements Function0 {
    public final UserLoginPhoneBinding binding;
    public final UserLoginPhoneFragment fragment;

    public LoginPhoneSendCodeReset(UserLoginPhoneBinding binding, UserLoginPhoneFragment fragment) {
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.binding.sendCode.setClickable(true);
        this.binding.sendCode.setText(this.fragment.getString(R.string.send_code));
        return Unit.INSTANCE;
    }
}
