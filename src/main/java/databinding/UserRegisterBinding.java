package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_user_register. It is also the binding the register case of ClickHandler
 * calls RegisterBinding (mobileInput, codeInput, passwordInput); the views are kept under the
 * names each click dispatcher uses.
 */
public final class UserRegisterBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final Button button;
    /** The SMS code field. */
    public final EditText code;
    public final EditText codeInput;
    /** The phone number field. */
    public final EditText edt;
    public final EditText mobileInput;
    public final EditText phoneInput;
    /** The password field. */
    public final EditText pwd;
    public final EditText userRegisterPwd;
    public final EditText passwordInput;
    /** The show/hide password eye. */
    public final ImageView pwdIcon;
    public final ImageView pwdVisibleIcon;
    public final TextView sendCode;
    public final TextView userRegisterSendCode;
    public final TextView sendCodeButton;

    public UserRegisterBinding(ConstraintLayout rootView, ImageView back, Button button, EditText code, EditText edt,
            EditText pwd, ImageView pwdIcon, TextView sendCode) {
        this.rootView = rootView;
        this.back = back;
        this.button = button;
        this.code = code;
        this.codeInput = code;
        this.edt = edt;
        this.mobileInput = edt;
        this.phoneInput = edt;
        this.pwd = pwd;
        this.userRegisterPwd = pwd;
        this.passwordInput = pwd;
        this.pwdIcon = pwdIcon;
        this.pwdVisibleIcon = pwdIcon;
        this.sendCode = sendCode;
        this.userRegisterSendCode = sendCode;
        this.sendCodeButton = sendCode;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
