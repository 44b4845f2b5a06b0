package com.garveria.czi.kotlin.setting.fragment;

import b9.k_2;
import databinding.FragmentSettingCommonBinding;
import device.DeviceSettingsProto;
import function.l_2;
import app.util.collect.m_2;

/**
 * Mirrors device settings onto the breath light and gimbal-center switches.
 */
public final class SettingStateUpdater extends m_2 implements l_2 {
    public final FragmentSettingCommonBinding binding;

    @Override
    public final Object invoke(Object obj) {
        DeviceSettingsProto.Settings bean = (DeviceSettingsProto.Settings) obj;
        FragmentSettingCommonBinding bindingVar = binding;
        // Narrowed to a byte first, so 257 becomes 1 and checks the switch. Only a byte value of 1
        // counts as on.
        byte breathLight = (byte) bean.breathLight;
        bindingVar.breathLightSwitch.setChecked(breathLight == 1);

        // Same rule: only a byte value of 1 checks the gimbal-center switch.
        byte angleSwitch = (byte) bean.angleSwitch;
        boolean centered = false;
        if (angleSwitch == 1) {
            centered = true;
        }
        bindingVar.gimbalCenterSwitch.setChecked(centered);
        return k_2.a;
    }

    public SettingStateUpdater(FragmentSettingCommonBinding bindingVar) {
        super(1);
        this.binding = bindingVar;
    }
}
