/*
 * Runs as a delayed callback on the registration screen. It re-enables the send-code button when
 * the button's text equals the send-code string. Returning Unit.INSTANCE meets the Function0
 * contract, so it fits where a Kotlin lambda is expected.
 */
package app.ui.user;

import com.garveria.czi.kotlin.user.fragment.UserRegisterFragment;

import databinding.UserRegisterBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterResendAction extends Lambda implements Function0 {
    public final UserRegisterBinding binding;
    public final UserRegisterFragment fragment;

    public RegisterResendAction(UserRegisterBinding binding, UserRegisterFragment fragment) {
        // super(0) records an arity of zero arguments for the lambda.
        super(0);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        UserRegisterBinding views = this.binding;
        // Re-enable the button only once its label is back to the send-code text
        if (Intrinsics.areEqual(views.userRegisterSendCode.getText(), this.fragment.getString(com.garveria.czi.R.string.send_code))) {
            views.userRegisterSendCode.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
