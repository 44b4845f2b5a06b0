/*
 * Acts as a one-argument Kotlin function that applies a mode index chosen for the MP130 v3 device.
 * Index 0 sends RESET_MODE. Indexes 1 to 5 send a play mode one lower than the index. Every
 * handled index also swaps the device icon in the fragment's binding to match.
 */
package app.callbacks;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment;
import databinding.Mp130v3HomeBinding;
import command.CommandEncoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Mp130ModeSelector extends Lambda implements Function1 {
    public Mp130ModeSelector(Mp130v3HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // A generic bridge that unboxes the argument as a Number and forwards it to the int
        // overload.
        this.invoke(((Number) value).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int it) {
        Mp130v3HomeFragment fragment = this.fragment;
        Mp130v3HomeBinding panelBinding;
        // Example: 3 sends play mode 2 and shows the blue icon; values outside 0 to 5 send nothing
        // and change nothing.
        switch (it) {
            case 0:
                fragment.getHomeViewModel().getClient().send(CommandEncoder.RESET_MODE);
                panelBinding = fragment.binding;
                // The binding must be non-null here; if it is null, checkNotNull throws, but only
                // after the command has already been sent.
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3);
                break;
            case 1:
                fragment.getHomeViewModel().sendPlayMode((byte) 0);
                panelBinding = fragment.binding;
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3_red_blue);
                break;
            case 2:
                fragment.getHomeViewModel().sendPlayMode((byte) 1);
                panelBinding = fragment.binding;
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3_red);
                break;
            case 3:
                fragment.getHomeViewModel().sendPlayMode((byte) 2);
                panelBinding = fragment.binding;
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3_blue);
                break;
            case 4:
                fragment.getHomeViewModel().sendPlayMode((byte) 3);
                panelBinding = fragment.binding;
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3_yellow);
                break;
            case 5:
                fragment.getHomeViewModel().sendPlayMode((byte) 4);
                panelBinding = fragment.binding;
                Intrinsics.checkNotNull(panelBinding);
                panelBinding.devIcon.setImageResource(R.drawable.mp130v3_green);
        }

    }

    public final Mp130v3HomeFragment fragment;
}
