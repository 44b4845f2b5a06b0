/*
 * Keeps the password-login views, some of them under several names. The constructor writes the
 * account, password and eye views into two or three fields each, so every alias refers to the same
 * object, and a change made through one name shows through the others. A new alias must be
 * assigned in the constructor as well, because final fields must be set there.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_user_login_pwd. The account, password and eye views are also kept
 * under the names the click dispatchers use.
 */
public final class UserLoginPwdBinding {
    public final ConstraintLayout rootView;
    /** The account (phone number) field. */
    public final EditText userLoginPwdAccount;
    public final EditText usernameInput;
    public final ImageView userLoginPwdBack;
    public final Button userLoginPwdBtn;
    public final TextView userLoginPwdForgetPwd;
    /** The show/hide password eye. */
    public final ImageView userLoginPwdIcon;
    public final ImageView toggleIcon;
    /** The password field. */
    public final EditText userLoginPwdPassword;
    public final EditText passwordInput;
    /**
     * A third name for the same EditText as userLoginPwdPassword and passwordInput.
     */
    public final EditText passwordEdit;
    /**
     * A TextView kept apart from the account EditText; it is not an input.
     */
    public final TextView userLoginPwdPhone;
    public final TextView userLoginPwdRegister;

    /**
     * Parameters follow the alphabetical order of their short names. Three of them, forgetPwd,
     * phone and register, are all TextViews, so the compiler cannot catch two of them being
     * swapped.
     */
    public UserLoginPwdBinding(ConstraintLayout rootView, EditText account, ImageView back, Button btn,
            TextView forgetPwd, ImageView icon, EditText password, TextView phone, TextView register) {
        this.rootView = rootView;
        this.userLoginPwdAccount = account;
        this.usernameInput = account;
        this.userLoginPwdBack = back;
        this.userLoginPwdBtn = btn;
        this.userLoginPwdForgetPwd = forgetPwd;
        this.userLoginPwdIcon = icon;
        this.toggleIcon = icon;
        this.userLoginPwdPassword = password;
        this.passwordInput = password;
        this.passwordEdit = password;
        this.userLoginPwdPhone = phone;
        this.userLoginPwdRegister = register;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
