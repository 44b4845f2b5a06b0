/*
 * Groups the views of the device password-reset form in final fields. The class does no lookup:
 * whoever constructs it supplies every view, and nothing here checks for null. Twelve views fill
 * twenty fields, because several fields are extra names for one view.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_device_forget_pwd; callers name some views twice, so those have aliases. */
public final class DeviceForgetPwdBinding {
    public final ConstraintLayout rootView;
    public final ImageView back;
    public final EditText code;
    public final EditText codeInput;
    public final ConstraintLayout head;
    public final EditText pwd1;
    public final EditText passwordEdit;
    public final EditText passwordInput;
    public final ImageView pwd1Icon;
    public final ImageView toggleIcon;
    public final EditText pwd2;
    public final EditText pwdInput;
    public final EditText confirmPasswordInput;
    public final ImageView pwd2Icon;
    public final ImageView eyeIcon;
    public final TextView sendCode;
    public final TextView sendCodeButton;
    public final TextView snView;
    public final Button sure;
    public final TextView tip;

    /**
     * Parameters are positional and several share a type (three EditTexts, three ImageViews), so
     * swapping two arguments still compiles but puts the wrong view in a field.
     */
    public DeviceForgetPwdBinding(ConstraintLayout rootView, ImageView back, EditText code, ConstraintLayout head,
                                  EditText pwd1, ImageView pwd1Icon, EditText pwd2, ImageView pwd2Icon,
                                  TextView sendCode, TextView snView, Button sure, TextView tip) {
        this.rootView = rootView;
        this.back = back;
        this.code = code;
        this.codeInput = code;
        this.head = head;
        this.pwd1 = pwd1;
        // passwordEdit and passwordInput both refer to pwd1, and toggleIcon below refers to
        // pwd1Icon.
        this.passwordEdit = pwd1;
        this.passwordInput = pwd1;
        this.pwd1Icon = pwd1Icon;
        this.toggleIcon = pwd1Icon;
        this.pwd2 = pwd2;
        // pwdInput refers to pwd2, the second password field, not pwd1. confirmPasswordInput is
        // the same view, and eyeIcon is pwd2Icon.
        this.pwdInput = pwd2;
        this.confirmPasswordInput = pwd2;
        this.pwd2Icon = pwd2Icon;
        this.eyeIcon = pwd2Icon;
        this.sendCode = sendCode;
        this.sendCodeButton = sendCode;
        this.snView = snView;
        this.sure = sure;
        this.tip = tip;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
