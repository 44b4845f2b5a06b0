/*
 * Plain holder with no lookup of its own. Whoever builds it must find the eight child views and
 * pass them in constructor order, and getRoot returns the root as given.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_modify_pwd: the change-password screen. */
public final class ModifyPwdBinding {
    public final ConstraintLayout rootView;
    public final ImageView setModifyPwdBack;
    public final EditText setModifyPwdCode;
    public final ImageView setModifyPwdIcon;
    public final ImageView setModifyPwdIcon2;
    public final EditText setModifyPwdRepwd;
    public final EditText setModifyPwdRepwd2;
    public final TextView setModifyPwdSendCode;
    public final Button setModifyPwdSure;

    /**
     * The paired parameters (Icon and Icon2, Repwd and Repwd2) share types. Swapping either pair
     * in a call compiles and binds the wrong view without any error.
     */
    public ModifyPwdBinding(ConstraintLayout rootView, ImageView setModifyPwdBack, EditText setModifyPwdCode, ImageView setModifyPwdIcon, ImageView setModifyPwdIcon2, EditText setModifyPwdRepwd, EditText setModifyPwdRepwd2, TextView setModifyPwdSendCode, Button setModifyPwdSure) {
        this.rootView = rootView;
        this.setModifyPwdBack = setModifyPwdBack;
        this.setModifyPwdCode = setModifyPwdCode;
        this.setModifyPwdIcon = setModifyPwdIcon;
        this.setModifyPwdIcon2 = setModifyPwdIcon2;
        this.setModifyPwdRepwd = setModifyPwdRepwd;
        this.setModifyPwdRepwd2 = setModifyPwdRepwd2;
        this.setModifyPwdSendCode = setModifyPwdSendCode;
        this.setModifyPwdSure = setModifyPwdSure;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
