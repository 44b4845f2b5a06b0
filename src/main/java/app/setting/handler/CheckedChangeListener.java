package app.setting.handler;

import android.widget.CompoundButton;

import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;

import command.CommandEncoder;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingCommonFragment fragment;

    public CheckedChangeListener(SettingCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = SettingCommonFragment.DEFAULT_STATE;
        SettingCommonFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (z) {
            fragment.getCommonViewModel().getSocketClient().send(CommandEncoder.encode((byte) 85, (byte) -15));
        } else {
            fragment.getCommonViewModel().getSocketClient().send(CommandEncoder.encode((byte) 85, (byte) -16));
        }
        fragment.runDelayed(500L, new CheckedRefreshAction(fragment));
    }
}
