/*
 * Serves many navigation buttons with one click listener, where the action code picks what the
 * NavController does: navigate along a fixed action ID or pop the back stack.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.garveria.czi.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public NavigationClickListener(NavController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Codes 1 and 2, and any code outside 0 to 9, pop the back stack; the other codes navigate
        // with no navigation options.
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_devHomeFragment_to_setting_navigation2, null, null);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.popBackStack();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.popBackStack();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                Bundle bundle = new Bundle();
                // Cases 3 and 4 go to the same feedback detail destination and tell it the
                // feedback type through the "typename" string argument.
                bundle.putString("typename", "文字转语音");
                this.controller.navigate(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                Bundle bundle = new Bundle();
                bundle.putString("typename", "文件列表");
                this.controller.navigate(R.id.action_settingFeedbackFragment_to_settingFeedbackDetailFragment, bundle, null);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_settingHomeFragment_to_settingCommonFragment, null, null);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_settingHomeFragment_to_settingDevFragment, null, null);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_settingUserFragment_to_settingModifyPwdFragment, null, null);
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_userLoginPhoneFragment_to_userRegisterFragment, null, null);
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.navigate(R.id.action_userLoginPwdFragment_to_userForgetPwdFragment, null, null);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.controller, "$controller");
                this.controller.popBackStack();
            }
        }
    }

    public final int action;
    public final NavController controller;
}
