/*
 * Guards the password-login button on the user home screen. A click moves to the password-login
 * page only when the agreement checkbox is ticked. Otherwise a warning toast asks the user to
 * accept the agreement, and no navigation happens. The binding, fragment and nav controller are
 * captured at construction and used on every click.
 */
package app.ui.user;

import android.view.View;

import androidx.navigation.NavController;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.user.fragment.UserHomeFragment;

import databinding.UserHomeBinding;

public final class AgreementLoginPwdListener implements View.OnClickListener {
    public final UserHomeBinding binding;
    public final UserHomeFragment fragment;
    public final NavController controller;

    public AgreementLoginPwdListener(UserHomeBinding userHomeBinding, UserHomeFragment userHomeFragment, NavController navController) {
        this.binding = userHomeBinding;
        this.fragment = userHomeFragment;
        this.controller = navController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        UserHomeBinding views = this.binding;
        UserHomeFragment owner = this.fragment;
        NavController controller = this.controller;
        // The checkbox is read at click time, so ticking it after a refused click lets the next
        // click through.
        if (!views.userHomeAgree.isChecked()) {
            ToastExtKt.showWarnToast(owner, owner.getString(R.string.agree_user_agreement));
            return;
        }
        controller.navigate(R.id.action_userHomeFragment_to_userLoginPwdFragment, null, null);
    }
}
