package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_user_login_phone. Its callers name the same views in several ways (the
 * id-derived name, a short name, and the click dispatchers' names), so each view is kept under
 * each of those names. It is also the binding the phone-login case of ClickHandler calls
 * LoginPhoneBinding (mobileInput = edt, passwordInput = code).
 */
public final class UserLoginPhoneBinding {
    public final ConstraintLayout rootView;
    public final ImageView userLoginPhoneBack;
    public final Button userLoginPhoneBtn;
    /** The SMS code field. */
    public final EditText userLoginPhoneCode;
    public final EditText passwordInput;
    /** The phone number field. */
    public final EditText userLoginPhoneEdt;
    public final EditText phoneEdit;
    public final EditText mobileInput;
    public final TextView userLoginPhoneForgetPwd;
    public final TextView userLoginPhonePwd;
    public final TextView userLoginPhoneRegister;
    public final TextView userLoginPhoneSendCode;
    public final TextView sendCode;
    public final TextView sendCodeButton;

    public UserLoginPhoneBinding(ConstraintLayout rootView, ImageView back, Button btn, EditText code, EditText edt,
            TextView forgetPwd, TextView pwd, TextView register, TextView sendCode) {
        this.rootView = rootView;
        this.userLoginPhoneBack = back;
        this.userLoginPhoneBtn = btn;
        this.userLoginPhoneCode = code;
        this.passwordInput = code;
        this.userLoginPhoneEdt = edt;
        this.phoneEdit = edt;
        this.mobileInput = edt;
        this.userLoginPhoneForgetPwd = forgetPwd;
        this.userLoginPhonePwd = pwd;
        this.userLoginPhoneRegister = register;
        this.userLoginPhoneSendCode = sendCode;
        this.sendCode = sendCode;
        this.sendCodeButton = sendCode;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
