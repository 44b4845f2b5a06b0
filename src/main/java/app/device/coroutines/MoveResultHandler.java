/*
 * Handles the result of a device removal given as a Pair of codes: when the second value is 2, a
 * first value of 0 shows a success toast and 1 a failure toast, and both then reload the list with
 * the activity's serialNumberPrefix.
 */
package app.device.coroutines;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

import app.lanrazo.DeviceListViewModel;

public final class MoveResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DeviceListActivity activity;

    public MoveResultHandler(DeviceListActivity deviceListActivity) {
        super(1);
        this.activity = deviceListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Pair result = (kotlin.Pair) obj;

        DeviceListActivity activity = this.activity;
        DeviceListViewModel viewModel;
        int flag;

        // For example Pair(0, 2) reports success and refreshes, while Pair(0, 3) or Pair(2, 2)
        // matches neither branch and leaves the screen unchanged.
        if (((Number) result.getSecond()).intValue() == 2 && ((Number) result.getFirst()).intValue() == 0) {
            
            ToastExtKt.showSuccessToast(activity, "移除成功");
            flag = DeviceListActivity.DEFAULT_FLAG;
            viewModel = activity.getViewModel();
            viewModel.requestDevList(activity.serialNumberPrefix);
            
        } else if (((Number) result.getSecond()).intValue() == 2 && 1 == ((Number) result.getFirst()).intValue()) {
            
            ToastExtKt.showWarnToast(activity, "移除失败");
            flag = DeviceListActivity.DEFAULT_FLAG;
            viewModel = activity.getViewModel();
            viewModel.requestDevList(activity.serialNumberPrefix);
            
        }
        return kotlin.Unit.INSTANCE;
    }
}
