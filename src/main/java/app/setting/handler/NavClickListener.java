/*
 * One click listener covering several settings and login screens, choosing a navigation step by
 * the actionType fixed at construction. Cases 1, 3, 5 and 6 pop the back stack; cases 0, 2, 4, 7
 * and 8 navigate along a fixed action id. Any other value falls to the default, which goes from
 * the user-success screen to password login.
 */
package app.setting.handler;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.setting.fragment.AiConfigFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackSuccessFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingHomeFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUserFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPhoneFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserSuccessFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    public final int actionType;
    public final NavController navController;

    public NavClickListener(NavController navController, int actionType) {
        this.actionType = actionType;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        NavController navController = this.navController;
        // navigate throws if the current destination has no such action, so each actionType must
        // be used only from the screen its action id starts at.
        switch (i) {
            case 0:
                int i2 = AiConfigFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // AI config list to its detail screen, with no arguments or options.
                navController.navigate(R.id.action_aiConfigFragment_to_aiConfigDetailFragment, null, null);
                return;
            case 1:
                int i3 = SettingFeedbackFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // popBackStack returns false and changes nothing when there is no entry to pop;
                // the result is ignored.
                navController.popBackStack();
                return;
            case 2:
                int i4 = SettingFeedbackFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                Bundle bundle = new Bundle();
                // The detail screen reads its category from the "typename" key, here always "语音广播"
                // (voice broadcast).
                bundle.putString("typename", "语音广播");
                navController.navigate(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            case 3:
                int i5 = SettingFeedbackSuccessFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                navController.popBackStack();
                return;
            case 4:
                int i6 = SettingHomeFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // Settings home to the feedback list.
                navController.navigate(R.id.action_settingHomeFragment_to_settingFeedbackFragment, null, null);
                return;
            case 5:
                int i7 = SettingUserFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                navController.popBackStack();
                return;
            case 6:
                int i8 = UserLoginPhoneFragment.defaultCode;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                navController.popBackStack();
                return;
            case 7:
                int i9 = UserLoginPhoneFragment.defaultCode;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // Phone login to the forgotten-password screen.
                navController.navigate(R.id.action_userLoginPhoneFragment_to_userForgetPwdFragment, null, null);
                return;
            case 8:
                int i10 = UserLoginPwdFragment.defaultCode;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // Password login to registration.
                navController.navigate(R.id.action_userLoginPwdFragment_to_userRegisterFragment, null, null);
                return;
            default:
                int i11 = UserSuccessFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(navController, "$controller");
                // Reached by every actionType outside 0 to 8.
                navController.navigate(R.id.action_userSuccessFragment_to_userLoginPwdFragment, null, null);
                return;
        }
    }
}
