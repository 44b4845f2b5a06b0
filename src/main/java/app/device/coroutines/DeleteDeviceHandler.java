/*
 * Long-press callback for a device row: given a serial and a position, it shows a confirmation
 * dialog naming the serial, and on confirm it runs ReconnectAction for that serial, which hands
 * the removal request to the list view model.
 */
package app.device.coroutines;

import com.garveria.czi.kotlin.common.constant.CziColor;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

import app.dialog.ConfirmDialog;

public final class DeleteDeviceHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final DeviceListActivity activity;

    public DeleteDeviceHandler(DeviceListActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String charSequence = (String) obj;
        ((Number) obj2).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "sn");
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.activity, "删除设备" + charSequence + "？");
        CziColor cziColor = CziColor.INSTANCE;
        builder.confirmColor = cziColor.getCziRed();
        builder.confirmText = "删除";
        builder.cancelColor = cziColor.getCziBlack();
        builder.onConfirm = new ReconnectAction(this.activity, charSequence);
        builder.build().show();
        return kotlin.Unit.INSTANCE;
    }
}
