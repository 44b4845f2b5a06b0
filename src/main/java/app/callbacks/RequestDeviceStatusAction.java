/*
 * A no-argument action that sends the REQUEST_STATUS command through the client of the home
 * fragment's view model each time it is invoked, then returns Unit.
 */
package app.callbacks;

import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import command.CommandEncoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestDeviceStatusAction extends Lambda implements Function0 {
    public final DevHomeFragment fragment;

    public RequestDeviceStatusAction(DevHomeFragment devHomeFragment) {
        super(0);
        this.fragment = devHomeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = DevHomeFragment.initialIndex;
        // Each invocation sends the command again; repeated calls are not merged.
        this.fragment.getViewModel().getClient().send(CommandEncoder.REQUEST_STATUS);
        return Unit.INSTANCE;
    }
}
