package app.device.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

/**
 * Confirmation callback that connects to the captured device ID.
 */
public final class BindDevConfirmAction extends Lambda implements Function1 {
    public final DeviceListActivity activity;
    public final String deviceId;

    public BindDevConfirmAction(DeviceListActivity device, String deviceId) {
        super(1);
        this.activity = device;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = this.deviceId;
        DeviceListActivity deviceListActivity = this.activity;
        // Only a true answer connects. False or cancel leaves the connection state alone.
        if (booleanValue) {
            int i = DeviceListActivity.DEFAULT_FLAG;
            deviceListActivity.getViewModel().sendDeviceSn(str);
        }
        return Unit.INSTANCE;
    }
}
