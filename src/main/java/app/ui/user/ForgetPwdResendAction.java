/*
 * Runs as the delayed callback after a reset code is requested. It re-enables the forgot-password
 * send-code button when the button's text equals the send-code string. Returning Unit.INSTANCE
 * meets the Function0 contract, so it fits where a Kotlin lambda is expected.
 */
package app.ui.user;

import com.garveria.czi.kotlin.user.fragment.UserForgetPwdFragment;

import databinding.UserForgetPwdBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForgetPwdResendAction extends Lambda implements Function0 {
    public final UserForgetPwdBinding binding;
    public final UserForgetPwdFragment fragment;

    public ForgetPwdResendAction(UserForgetPwdBinding binding, UserForgetPwdFragment fragment) {
        // super(0) records an arity of zero arguments for the lambda.
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserForgetPwdBinding views = this.binding;
        // Re-enable the button only once its label is back to the send-code text
        if (Intrinsics.areEqual(views.userLoginForgetSendCode.getText(), this.fragment.getString(com.garveria.czi.R.string.send_code))) {
            views.userLoginForgetSendCode.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
