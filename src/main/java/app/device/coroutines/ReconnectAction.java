/*
 * Confirm action of the delete dialog: for its serial it gets the activity's DeviceListViewModel
 * and passes it to requestHandle along with a RemoveDeviceCoroutine and a RemoveDeviceSuspend
 * built with that serial.
 */
package app.device.coroutines;

import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

import app.lanrazo.DeviceListViewModel;
import app.lanrazo.RemoveDeviceCoroutine;
import app.lanrazo.RemoveDeviceSuspend;

public final class ReconnectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DeviceListActivity activity;
    public final String sn;

    public ReconnectAction(DeviceListActivity deviceListActivity, String str) {
        super(0);
        this.activity = deviceListActivity;
        this.sn = str;
    }

    @Override
    public final Object invoke() {
        int flag = DeviceListActivity.DEFAULT_FLAG;
        DeviceListViewModel viewModel = this.activity.getViewModel();
        String sn = this.sn;
        // A null serial fails here before anything reaches the view model.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        ViewModelExtKt.requestHandle(viewModel, 
            new RemoveDeviceCoroutine(viewModel, null), 
            new RemoveDeviceSuspend(viewModel, sn, null)
        );
        return kotlin.Unit.INSTANCE;
    }
}
