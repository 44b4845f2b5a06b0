package app.setting.handler;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import command.CommandEncoder;
import databinding.FragmentSettingCommonBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RealShotSelectListener extends Lambda implements Function2 {
    public final FragmentSettingCommonBinding binding;
    public final SettingCommonFragment fragment;

    public RealShotSelectListener(FragmentSettingCommonBinding binding, SettingCommonFragment fragment) {
        super(2);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object position, Object content) {
        int intValue = ((Number) position).intValue();
        String str = (String) content;
        Intrinsics.checkNotNullParameter(str, "content");
        binding.opTitle.setText(str);
        SettingCommonFragment fragment = this.fragment;
        if (intValue != 0) {
            if (intValue == 1) {
                int i = SettingCommonFragment.DEFAULT_STATE;
                fragment.getCommonViewModel().getSocketClient().send(CommandEncoder.encode((byte) 84, (byte) -16));
            }
        } else {
            int i = SettingCommonFragment.DEFAULT_STATE;
            fragment.getCommonViewModel().getSocketClient().send(CommandEncoder.encode((byte) 84, (byte) -15));
        }
        fragment.runDelayed(500L, new RealShotRefreshAction(fragment));
        return Unit.INSTANCE;
    }
}
