/*
 * Keeps the views of the user home screen exactly as they are passed to its constructor.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of fragment_user_home. */
public final class UserHomeBinding {
    public final ConstraintLayout rootView;
    public final TextView agreement;
    /** The agreement check box (user_home_check_box). */
    public final CheckBox userHomeAgree;
    public final Button loginBtn;
    public final TextView loginPwdTv;
    public final TextView privacy;

    /**
     * The checkBox parameter is stored in userHomeAgree; there is no field named checkBox.
     */
    public UserHomeBinding(ConstraintLayout rootView, TextView agreement, CheckBox checkBox, Button loginBtn,
            TextView loginPwdTv, TextView privacy) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.userHomeAgree = checkBox;
        this.loginBtn = loginBtn;
        this.loginPwdTv = loginPwdTv;
        this.privacy = privacy;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
