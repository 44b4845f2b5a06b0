package app.device.coroutines;

import kotlinx.coroutines.CoroutineScope;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

public final class ServiceCallbackHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DeviceListActivity activity;

    public ServiceCallbackHandler(DeviceListActivity deviceListActivity) {
        super(1);
        this.activity = deviceListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        byte byteValue = ((Number) obj).byteValue();
        DeviceListActivity deviceListActivity = this.activity;
        if (activity.resumed) {
            kotlinx.coroutines.CoroutineScope scope = navigation.CoroutineHelper.getLifecycleScope(deviceListActivity);
            kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
            navigation.CoroutineHelper.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), new DeviceConnectCoroutine(byteValue, deviceListActivity, null), 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
