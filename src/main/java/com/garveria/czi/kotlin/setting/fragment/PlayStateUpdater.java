/*
 * Callback that LiveDataObserver runs for each new DeviceInfo2; it mirrors the startupMute field
 * into the captured binding's startup switch.
 */
package com.garveria.czi.kotlin.setting.fragment;

import kotlin.Unit;
import databinding.FragmentSettingCommonBinding;
import device.DeviceProto;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.internal.Util;

public final class PlayStateUpdater extends Lambda implements Function1 {
    public final FragmentSettingCommonBinding binding;

    @Override
    public final Object invoke(Object obj) {
        DeviceProto.DeviceInfo2 bean = (DeviceProto.DeviceInfo2) obj;
        // Util.and widens -16 and masks it with 255, giving 240. A startupMute of 240 unchecks the
        // switch, and any other value, for example 0, checks it.
        binding.startupSwitch.setChecked(bean.startupMute != Util.and((byte) -16, 255));
        return Unit.INSTANCE;
    }

    public PlayStateUpdater(FragmentSettingCommonBinding bindingVar) {
        super(1);
        this.binding = bindingVar;
    }
}
