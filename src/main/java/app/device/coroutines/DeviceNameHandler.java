/*
 * Callback from the device type picker that takes a position and a name, drops the position, and
 * asks DeviceTypeSelectorActivity to start the screen for that name.
 */
package app.device.coroutines;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceNameHandler extends Lambda<Unit> implements Function2<Integer, String, Unit> {
    public final DeviceTypeSelectorActivity activity;

    public DeviceNameHandler(DeviceTypeSelectorActivity deviceTypeSelectorActivity) {
        super(2);
        this.activity = deviceTypeSelectorActivity;
    }

    @Override
    public final Unit invoke(Integer obj, String obj2) {
        ((Number) obj).intValue();
        String name = (String) obj2;
        Intrinsics.checkNotNullParameter(name, "name");
        int i = DeviceTypeSelectorActivity.DEFAULT_POSITION;
        this.activity.startDeviceActivity(name);
        return Unit.INSTANCE;
    }
}
