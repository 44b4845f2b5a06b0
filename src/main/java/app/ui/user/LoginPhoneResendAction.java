/*
 * Runs as a delayed callback on the phone-login screen. It re-enables the send-code button when
 * the button's text equals the send-code string. Returning Unit.INSTANCE meets the Function0
 * contract, so it fits where a Kotlin lambda is expected.
 */
package app.ui.user;

import com.garveria.czi.kotlin.user.fragment.UserLoginPhoneFragment;

import databinding.UserLoginPhoneBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginPhoneResendAction extends Lambda implements Function0 {
    public final UserLoginPhoneBinding binding;
    public final UserLoginPhoneFragment fragment;

    public LoginPhoneResendAction(UserLoginPhoneBinding binding, UserLoginPhoneFragment fragment) {
        // super(0) records an arity of zero arguments for the lambda.
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserLoginPhoneBinding views = this.binding;
        // Re-enable the button only once its label is back to the send-code text
        if (Intrinsics.areEqual(views.userLoginPhoneSendCode.getText(), this.fragment.getString(com.garveria.czi.R.string.send_code))) {
            views.userLoginPhoneSendCode.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
