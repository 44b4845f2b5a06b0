/*
 * Popup dismiss listener shared by two screens; the action code decides how the stored target is
 * cast. Code 0 treats it as the device list activity and hides its popup mask (View.GONE),
 * throwing if the binding isn't set yet. Any other code treats it as a settings fragment binding
 * and animates its op icon to a 90-degree rotation.
 */
package app.device.coroutines;

import android.widget.PopupWindow;

import databinding.DeviceListBinding;
import databinding.FragmentSettingCommonBinding;
import kotlin.jvm.internal.Intrinsics;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int action;
    /**
     * Its type must match the action: an object of the wrong type fails the cast with
     * ClassCastException.
     */
    public final Object target;

    public PopupDismissListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                DeviceListActivity activity = (DeviceListActivity) obj;
                int i2 = DeviceListActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DeviceListBinding binding = activity.binding;
                if (binding != null) {
                    binding.popupMask.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                FragmentSettingCommonBinding this_apply = (FragmentSettingCommonBinding) obj;
                int i3 = SettingCommonFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                this_apply.opIcon.animate().rotation(90.0f);
                return;
        }
    }
}
