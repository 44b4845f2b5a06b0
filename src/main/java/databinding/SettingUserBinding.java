/*
 * Keeps the views of the user settings screen exactly as they are passed in. It does no lookup of
 * its own, so whoever builds it must supply each view from fragment_setting_user.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_user: the user settings screen. */
public final class SettingUserBinding {
    public final ConstraintLayout rootView;
    public final ImageView setUserBack;
    public final TextView setUserCancelAccount;
    /**
     * A ConstraintLayout rather than a TextView, so the modify-password entry is a container row
     * that the caller handles as a whole.
     */
    public final ConstraintLayout setUserModifyPwd;
    public final TextView setUserPhone;

    public SettingUserBinding(ConstraintLayout rootView, ImageView setUserBack, TextView setUserCancelAccount, ConstraintLayout setUserModifyPwd, TextView setUserPhone) {
        this.rootView = rootView;
        this.setUserBack = setUserBack;
        this.setUserCancelAccount = setUserCancelAccount;
        this.setUserModifyPwd = setUserModifyPwd;
        this.setUserPhone = setUserPhone;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
