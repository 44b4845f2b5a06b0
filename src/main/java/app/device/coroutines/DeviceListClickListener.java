/*
 * Click listener class shared by two buttons of the device list screen, chosen by the action code
 * given at construction. Code 0 opens the add-device popup; any other value acts as back.
 */
package app.device.coroutines;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

public final class DeviceListClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceListActivity activity;

    public DeviceListClickListener(DeviceListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int i = this.action;
        DeviceListActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = DeviceListActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showAddDevicePopup();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Going through the OnBackPressedDispatcher lets registered back callbacks run
                // before the default back handling.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
