/*
 * Click handler for the settings home screen that starts a logout request through the fragment's
 * UserViewModel. The mode fixed at construction picks the path. Mode 0 sends the request directly.
 * Any other mode first blanks a stored token entry in the activity's private shared preferences.
 * Both paths hand requestHandle a LogoutRequestBlock and a LogoutCoroutine, each bound to the same
 * view model.
 */
package app.setting.handler;

import android.content.SharedPreferences;
import android.view.View;

import app.user.vm.LogoutCoroutine;
import app.user.vm.LogoutRequestBlock;
import app.user.vm.UserViewModel;

import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.setting.fragment.SettingHomeFragment;

public final class SettingHomeClickListener implements View.OnClickListener {
    /**
     * Only 0 is treated specially; every other value takes the token-clearing path in onClick.
     */
    public final int mode;
    public final SettingHomeFragment fragment;

    public SettingHomeClickListener(SettingHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SettingHomeFragment fragment = this.fragment;
        switch (mode) {
            case 0 -> {
                int i = SettingHomeFragment.DEFAULT_TAB;
                // The view model is read at click time rather than in the constructor, so the
                // listener can be built before the fragment resolves it.
                UserViewModel userViewModel = (UserViewModel) fragment.viewModel.getValue();
                ViewModelExtKt.requestHandle(userViewModel, new LogoutRequestBlock(userViewModel, null),
                        new LogoutCoroutine(userViewModel, null));
            }
            default -> {
                int i = SettingHomeFragment.DEFAULT_TAB;
                // clears the stored token before sending the same request
                SharedPreferences sharedPreferences = fragment.requireActivity()
                        .getSharedPreferences("cziAppDev", 0);
                // The entry is overwritten with an empty string rather than removed, and apply()
                // writes asynchronously, so the request below can start before the write reaches
                // disk.
                sharedPreferences.edit().putString("userTokenInfo", "").apply();
                UserViewModel userViewModel = (UserViewModel) fragment.viewModel.getValue();
                ViewModelExtKt.requestHandle(userViewModel, new LogoutRequestBlock(userViewModel, null),
                        new LogoutCoroutine(userViewModel, null));
            }
        }
    }
}
