/*
 * Runs when the talk-mode picker closes and animates opIcon2 back to 90 degrees. This undoes the
 * 0-degree rotation CallPopupClickListener applies on opening, so the arrow again shows the closed
 * state.
 */
package app.setting.handler;

import android.widget.PopupWindow;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import databinding.FragmentSettingCommonBinding;
import kotlin.jvm.internal.Intrinsics;

public final class GimbalDismissListener implements PopupWindow.OnDismissListener {
    public final FragmentSettingCommonBinding binding;

    public GimbalDismissListener(FragmentSettingCommonBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onDismiss() {
        int i = SettingCommonFragment.DEFAULT_STATE;
        FragmentSettingCommonBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        binding.opIcon2.animate().rotation(90.0f);
    }
}
