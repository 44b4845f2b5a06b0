/*
 * Callback that LiveDataObserver runs for each DeviceSettingsProto.Settings value; it mirrors the
 * breathLight and angleSwitch fields into the captured binding's breathing-light and gimbal-centre
 * switches.
 */
package com.garveria.czi.kotlin.setting.fragment;

import kotlin.Unit;
import databinding.FragmentSettingCommonBinding;
import device.DeviceSettingsProto;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SettingStateUpdater extends Lambda implements Function1 {
    public final FragmentSettingCommonBinding binding;

    @Override
    public final Object invoke(Object obj) {
        DeviceSettingsProto.Settings bean = (DeviceSettingsProto.Settings) obj;
        FragmentSettingCommonBinding bindingVar = binding;
        // Only a value of 1 after the byte cast checks the switch. If the field is wider than a
        // byte, only its low 8 bits count, so 257 would also check it, while 0 or 2 unchecks it.
        byte breathLight = (byte) bean.breathLight;
        bindingVar.breathLightSwitch.setChecked(breathLight == 1);

        // The same rule applies to the gimbal-centre switch: 1 checks it and any other byte value
        // unchecks it.
        byte angleSwitch = (byte) bean.angleSwitch;
        boolean centered = false;
        if (angleSwitch == 1) {
            centered = true;
        }
        bindingVar.gimbalCenterSwitch.setChecked(centered);
        return Unit.INSTANCE;
    }

    public SettingStateUpdater(FragmentSettingCommonBinding bindingVar) {
        super(1);
        this.binding = bindingVar;
    }
}
