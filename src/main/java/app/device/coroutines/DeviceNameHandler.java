package app.device.coroutines;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

public final class DeviceNameHandler extends o9.m_2 implements n9.p_2 {
    public final DeviceTypeSelectorActivity activity;

    public DeviceNameHandler(DeviceTypeSelectorActivity deviceTypeSelectorActivity) {
        super(2);
        this.activity = deviceTypeSelectorActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        String name = (String) obj2;
        o9.l_2.f(name, "name");
        int i = DeviceTypeSelectorActivity.DEFAULT_POSITION;
        this.activity.startDeviceActivity(name);
        return b9.k_2.a;
    }
}
