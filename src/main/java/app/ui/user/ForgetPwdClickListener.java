/*
 * Handles two clicks on the forgot-password screen, chosen only by the argument order of the
 * constructor that built the listener. The (binding, fragment) order sends a reset code; the
 * (fragment, binding) order shows or hides the repeated password. Sending runs a precheck and a
 * reset-code request through the view model, disables the send button and schedules a check one
 * second later that may enable it again. The toggle flips a boolean on the fragment and keeps the
 * input mode and eye icon in step with it.
 */
package app.ui.user;

import android.view.View;
import android.widget.EditText;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.user.fragment.UserForgetPwdFragment;

import databinding.UserForgetPwdBinding;

import app.user.vm.PrecheckRequest;
import app.user.vm.SendResetPwdCodeAction;
import app.user.vm.UserViewModel;

public final class ForgetPwdClickListener implements View.OnClickListener {
    // 0 requests a reset code, anything else toggles password visibility
    public final int mode;
    public final UserForgetPwdFragment fragment;
    public final UserForgetPwdBinding binding;

    /**
     * Selects mode 1, the visibility toggle.
     */
    public ForgetPwdClickListener(UserForgetPwdFragment userForgetPwdFragment, UserForgetPwdBinding userForgetPwdBinding) {
        this.mode = 1;
        this.fragment = userForgetPwdFragment;
        this.binding = userForgetPwdBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UserForgetPwdFragment requestFragment = this.fragment;
                UserForgetPwdBinding requestBinding = this.binding;
                String username = requestBinding.userLoginForgetUsername.getText().toString();
                UserViewModel viewModel = (UserViewModel) requestFragment.viewModelLazy.getValue();
                // The username is taken exactly as typed, with no trimming, and passed to the send
                // action along with a precheck request for the same view model.
                ViewModelExtKt.requestHandle(viewModel, new PrecheckRequest(viewModel, null), new SendResetPwdCodeAction(viewModel, username, null));
                // The button is made unclickable at once, blocking repeat sends until the delayed
                // check runs.
                requestBinding.userLoginForgetSendCode.setClickable(false);
                // After 1000 ms the resend action enables the button again only if its label
                // matches the send-code text.
                requestFragment.runDelayed(1000L, new ForgetPwdResendAction(requestBinding, requestFragment));
                return;
            default:
                UserForgetPwdFragment toggleFragment = this.fragment;
                UserForgetPwdBinding toggleBinding = this.binding;
                // The fragment's submitting flag holds the visibility state. When it is true, the
                // text is plain and the hide icon shows; when false, the text is masked and the
                // visible icon shows.
                boolean visible = !toggleFragment.submitting;
                toggleFragment.submitting = visible;
                if (visible) {
                    EditText repwdInput = toggleBinding.userLoginForgetRepwd2;
                    ViewExtKt.showTextAsWords(repwdInput);
                    toggleBinding.userLoginForgetRepwdEye.setImageResource(R.drawable.icon_hide);
                    return;
                }
                EditText repwdInput = toggleBinding.userLoginForgetRepwd2;
                ViewExtKt.showTextAsStar(repwdInput);
                toggleBinding.userLoginForgetRepwdEye.setImageResource(R.drawable.icon_visible);
                return;
        }
    }

    /**
     * Selects mode 0, sending the reset code; the swapped argument order is the only thing that
     * distinguishes this constructor from the other.
     */
    public ForgetPwdClickListener(UserForgetPwdBinding userForgetPwdBinding, UserForgetPwdFragment userForgetPwdFragment) {
        this.mode = 0;
        this.binding = userForgetPwdBinding;
        this.fragment = userForgetPwdFragment;
    }
}
