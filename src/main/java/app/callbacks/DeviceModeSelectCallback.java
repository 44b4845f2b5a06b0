/*
 * Applies a mode chosen in a picker, passed in as a number, by sending commands through the home
 * fragment's view model and changing the device image on the home screen. Every choice except 3
 * first sends MODE_SELECT through the client. Choices 0 to 2 then send an equalizer setting of the
 * same number, while 3 and 4 send their own mode commands. Each handled choice also swaps the
 * device image, and the result is always Unit.
 */
package app.callbacks;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import command.CommandEncoder;
import databinding.DevHomeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceModeSelectCallback extends Lambda implements Function1 {
    public final DevHomeFragment fragment;

    public DeviceModeSelectCallback(DevHomeFragment devHomeFragment) {
        super(1);
        this.fragment = devHomeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        DevHomeFragment devHomeFragment = this.fragment;
        // Choice 3 skips this generic command and sends only MODE_SELECT_3. A value outside 0 to 4
        // sends MODE_SELECT and nothing else, and leaves the image unchanged.
        if (intValue != 3) {
            int i = DevHomeFragment.initialIndex;
            devHomeFragment.getViewModel().getClient().send(CommandEncoder.MODE_SELECT);
        }
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue != 3) {
                        if (intValue == 4) {
                            int i2 = DevHomeFragment.initialIndex;
                            devHomeFragment.getViewModel().getClient().send(CommandEncoder.MODE_SELECT_4);
                            DevHomeBinding devHomeBinding = devHomeFragment.binding;
                            // The binding is null-checked only after the command has gone out, so
                            // a null binding throws once the send has already happened.
                            Intrinsics.checkNotNull(devHomeBinding);
                            devHomeBinding.devIcon.setImageResource(R.drawable.product_mp120);
                        }
                    } else {
                        int i3 = DevHomeFragment.initialIndex;
                        devHomeFragment.getViewModel().getClient().send(CommandEncoder.MODE_SELECT_3);
                        DevHomeBinding devHomeBinding2 = devHomeFragment.binding;
                        Intrinsics.checkNotNull(devHomeBinding2);
                        devHomeBinding2.devIcon.setImageResource(R.drawable.product_mp120_red_blue);
                    }
                } else {
                    int i4 = DevHomeFragment.initialIndex;
                    devHomeFragment.getViewModel().sendEqualizer(2);
                    DevHomeBinding devHomeBinding3 = devHomeFragment.binding;
                    Intrinsics.checkNotNull(devHomeBinding3);
                    devHomeBinding3.devIcon.setImageResource(R.drawable.product_mp120_blue);
                }
            } else {
                int i5 = DevHomeFragment.initialIndex;
                // For example, choice 1 sends MODE_SELECT, then equalizer 1, then shows the red
                // device image.
                devHomeFragment.getViewModel().sendEqualizer(1);
                DevHomeBinding devHomeBinding4 = devHomeFragment.binding;
                Intrinsics.checkNotNull(devHomeBinding4);
                devHomeBinding4.devIcon.setImageResource(R.drawable.product_mp120_red);
            }
        } else {
            int i6 = DevHomeFragment.initialIndex;
            devHomeFragment.getViewModel().sendEqualizer(0);
            DevHomeBinding devHomeBinding5 = devHomeFragment.binding;
            Intrinsics.checkNotNull(devHomeBinding5);
            devHomeBinding5.devIcon.setImageResource(R.drawable.product_mp120_red_blue);
        }
        return Unit.INSTANCE;
    }
}
