package com.garveria.czi.kotlin.setting.fragment;

import b9.k_2;
import databinding.FragmentSettingCommonBinding;
import device.DeviceProto;
import function.l_2;
import app.util.collect.m_2;
import okhttp3.internal.Util;

/**
 * Mirrors the startup mute state onto the startup switch.
 */
public final class PlayStateUpdater extends m_2 implements l_2 {
    public final FragmentSettingCommonBinding binding;

    @Override
    public final Object invoke(Object obj) {
        DeviceProto.DeviceInfo2 bean = (DeviceProto.DeviceInfo2) obj;
        // Checked unless startupMute equals 240 (-16 & 255). bean is dereferenced directly, so a
        // null value throws here.
        binding.startupSwitch.setChecked(bean.startupMute != Util.and((byte) -16, 255));
        return k_2.a;
    }

    public PlayStateUpdater(FragmentSettingCommonBinding bindingVar) {
        super(1);
        this.binding = bindingVar;
    }
}
