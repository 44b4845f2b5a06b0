package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import com.garveria.czi.kotlin.setting.fragment.AiConfigFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingFeedbackFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingHomeFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingUserFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPhoneFragment;
import com.garveria.czi.kotlin.user.fragment.UserLoginPwdFragment;
import com.garveria.czi.kotlin.user.fragment.UserSuccessFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class shared by many screens. The action code picks the navigation step.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public NavigationClickListener(f1.h_2 controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 and 5 to 9 navigate by action id. Codes 3 and 4 open the feedback detail with a
        // "typename" argument. Codes 1, 2 and any other value call controller.m().
        switch (this.action) {
            case 0: {
                int i = DevHomeFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_devHomeFragment_to_setting_navigation2, null, null);
                return;
            }
            case 1: {
                int i = AiConfigFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.m();
                return;
            }
            case 2: {
                int i = SettingCziFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.m();
                return;
            }
            case 3: {
                int i = SettingFeedbackFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                Bundle bundle = new Bundle();
                // Cases 3 and 4 share the destination and differ only in this label.
                bundle.putString("typename", "文字转语音");
                this.controller.k(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 4: {
                int i = SettingFeedbackFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                Bundle bundle = new Bundle();
                bundle.putString("typename", "文件列表");
                this.controller.k(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 5: {
                int i = SettingHomeFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_settingHomeFragment_to_settingCommonFragment, null, null);
                return;
            }
            case 6: {
                int i = SettingHomeFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_settingHomeFragment_to_settingDevFragment, null, null);
                return;
            }
            case 7: {
                int i = SettingUserFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_settingUserFragment_to_settingModifyPwdFragment, null, null);
                return;
            }
            case 8: {
                int i = UserLoginPhoneFragment.defaultCode;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_userLoginPhoneFragment_to_userRegisterFragment, null, null);
                return;
            }
            case 9: {
                int i = UserLoginPwdFragment.defaultCode;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.k(R.id.action_userLoginPwdFragment_to_userForgetPwdFragment, null, null);
                return;
            }
            // Any code outside 0 to 9 ends up here.
            default: {
                int i = UserSuccessFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.m();
            }
        }
    }

    public final int action;
    public final f1.h_2 controller;
}
