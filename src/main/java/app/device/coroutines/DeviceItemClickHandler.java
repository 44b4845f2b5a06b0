/*
 * Row click callback for the device list: it looks up the tapped row's status in the activity's
 * deviceList by position and either reconnects the socket, passing a BindDevLaunchAction for the
 * serial as the reconnect callback, or warns that the device is offline or busy.
 */
package app.device.coroutines;

import com.garveria.czi.kotlin.common.entity.DevListItemInfo;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.common.net.SocketClient;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

import java.util.List;

public final class DeviceItemClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final DeviceListActivity activity;

    public DeviceItemClickHandler(DeviceListActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object sn, Object num) {
        int intValue = ((Number) num).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) sn, "sn");
        DeviceListActivity activity = this.activity;
        List<DevListItemInfo> list = activity.deviceList;
        // deviceList is filled by DeviceListUpdater; a click before the first list arrives throws
        // UninitializedPropertyAccessException.
        if (list == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("deviceInfoList");
            throw null;
        }
        // The position must be a valid index into that list; status 0 reconnects, 1 and 2 warn,
        // and any other value does nothing.
        int status = list.get(intValue).getStatus();
        if (status == 0) {
            SocketClient.getInstance().reconnect(new BindDevLaunchAction(activity, (String) sn));
        } else if (status == 1) {
            ToastExtKt.showWarnToast(activity, "设备离线");
        } else if (status == 2) {
            ToastExtKt.showWarnToast(activity, "设备忙线");
        }
        return kotlin.Unit.INSTANCE;
    }
}
