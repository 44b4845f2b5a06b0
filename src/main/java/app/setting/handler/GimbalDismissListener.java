package app.setting.handler;

import android.widget.PopupWindow;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import databinding.SettingCommonBinding;
import kotlin.jvm.internal.Intrinsics;

public final class GimbalDismissListener implements PopupWindow.OnDismissListener {
    public final SettingCommonBinding binding;

    public GimbalDismissListener(SettingCommonBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onDismiss() {
        int i = SettingCommonFragment.DEFAULT_STATE;
        SettingCommonBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        binding.gimbalArrow.animate().rotation(90.0f);
    }
}
