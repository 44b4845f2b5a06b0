package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_user_forget_pwd. icon is the eye of the new password (repwd), icon2 the
 * eye of its repeat (repwd2). The views are also kept under the names the click dispatchers use.
 */
public final class UserForgetPwdBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView pwdVisibleIcon;
    public final ImageView icon2;
    public final ImageView userLoginForgetRepwdEye;
    public final ImageView back;
    public final Button button;
    /** The reset code field. */
    public final EditText code;
    public final EditText codeInput;
    /** The phone number field. */
    public final EditText edt;
    public final EditText userLoginForgetUsername;
    public final EditText mobileInput;
    /** The new password field. */
    public final EditText userLoginForgetRepwd;
    public final EditText passwordInput;
    /** The repeated new password field. */
    public final EditText userLoginForgetRepwd2;
    public final EditText confirmInput;
    public final TextView sendCode;
    public final TextView userLoginForgetSendCode;

    public UserForgetPwdBinding(ConstraintLayout rootView, ImageView icon, ImageView icon2, ImageView back,
            Button button, EditText code, EditText edt, EditText repwd, EditText repwd2, TextView sendCode) {
        this.rootView = rootView;
        this.icon = icon;
        this.pwdVisibleIcon = icon;
        this.icon2 = icon2;
        this.userLoginForgetRepwdEye = icon2;
        this.back = back;
        this.button = button;
        this.code = code;
        this.codeInput = code;
        this.edt = edt;
        this.userLoginForgetUsername = edt;
        this.mobileInput = edt;
        this.userLoginForgetRepwd = repwd;
        this.passwordInput = repwd;
        this.userLoginForgetRepwd2 = repwd2;
        this.confirmInput = repwd2;
        this.sendCode = sendCode;
        this.userLoginForgetSendCode = sendCode;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
