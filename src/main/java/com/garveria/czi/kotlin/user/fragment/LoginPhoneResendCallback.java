/*
 * Turns a countdown number into the send-code label on the phone-login screen. invoke casts its
 * argument to Number, formats R.string.resend_code with that integer, writes the result to
 * binding.sendCode and returns Unit.
 */
package com.garveria.czi.kotlin.user.fragment;

import com.garveria.czi.R;

import databinding.UserLoginPhoneBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginPhoneResendCallback extends Lambda implements Function1 {
    public final UserLoginPhoneBinding binding;
    public final UserLoginPhoneFragment fragment;

    public LoginPhoneResendCallback(UserLoginPhoneBinding binding, UserLoginPhoneFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Number argument throws ClassCastException here. Example: an argument of 42 yields
        // resend_code formatted with 42.
        int i = ((Number) obj).intValue();
        this.binding.sendCode.setText(this.fragment.getString(R.string.resend_code, new Object[]{Integer.valueOf(i)}));
        return Unit.INSTANCE;
    }
}
