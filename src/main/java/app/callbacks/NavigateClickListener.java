package app.callbacks;

import android.view.View;

import androidx.navigation.NavController;

import com.garveria.czi.R;

/**
 * The third navigation listener shared by the account screens, in the shape of NavClickListener
 * and NavigationClickListener: the action code picks the step. 10 switches from phone login to
 * password login, 11 the other way; 12 and 13 (and any other code) go back.
 */
public final class NavigateClickListener implements View.OnClickListener {
    public final NavController controller;
    public final int action;

    public NavigateClickListener(NavController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 10:
                this.controller.navigate(R.id.action_userLoginPhoneFragment_to_userLoginPwdFragment, null, null);
                return;
            case 11:
                this.controller.navigate(R.id.action_userLoginPwdFragment_to_userLoginPhoneFragment, null, null);
                return;
            default:
                this.controller.popBackStack();
        }
    }
}
