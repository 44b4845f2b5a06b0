package app.device.coroutines;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

public final class ServiceCallbackHandler extends o9.m_2 implements n9.l_2 {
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
            LifecycleCoroutineScopeImpl scope = a3.a_2.m0(deviceListActivity);
            kotlinx.coroutines.scheduling.c_2 scheduler = w9.i0_2.a;
            a3.a_2.I0(scope, kotlinx.coroutines.internal.l_2.a, new DeviceConnectCoroutine(byteValue, deviceListActivity, null), 2);
        }
        return b9.k_2.a;
    }
}
