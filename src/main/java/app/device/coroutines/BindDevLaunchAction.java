/*
 * One-argument callback that, when passed true, launches DeviceListInitCoroutine for the bound
 * device id. It runs on the activity's coroutine scope with the IO dispatcher; false launches
 * nothing. It returns Unit in both cases.
 */
package app.device.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import navigation.CoroutineHelper;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

public final class BindDevLaunchAction extends Lambda implements Function1 {
    public final DeviceListActivity activity;
    public final String deviceId;

    public BindDevLaunchAction(DeviceListActivity device, String deviceId) {
        super(1);
        this.activity = device;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Boolean fails the cast with ClassCastException, and null fails
        // the unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DeviceListActivity deviceListActivity = this.activity;
        if (booleanValue) {
            CoroutineHelper.launch(CoroutineHelper.getScope(deviceListActivity), kotlinx.coroutines.Dispatchers.getIO(), new DeviceListInitCoroutine(deviceListActivity, this.deviceId, null), 2);
        }
        return Unit.INSTANCE;
    }
}
