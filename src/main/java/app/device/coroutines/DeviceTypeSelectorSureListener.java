/*
 * Confirm handler for the device-type selector's text dialog. It starts the Intent in the shared
 * holder, then dismisses the dialog; if textDialog was never set, it throws an
 * uninitialized-property exception. TypeSelectorItemAction fills the holder and installs this
 * listener before showing the dialog.
 */
package app.device.coroutines;

import android.app.Dialog;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.view.TextDialog;

public final class DeviceTypeSelectorSureListener implements TextDialog.onSureClickListener {
    public final DeviceTypeSelectorActivity activity;
    public final ObjectRef intentHolder;

    public DeviceTypeSelectorSureListener(DeviceTypeSelectorActivity activity, ObjectRef intentHolder) {
        this.activity = activity;
        this.intentHolder = intentHolder;
    }

    @Override
    public final void sure() {
        DeviceTypeSelectorActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ObjectRef intentHolder = this.intentHolder;
        Intrinsics.checkNotNullParameter(intentHolder, "$i");
        // The element is still null when TypeSelectorItemAction matched no device name.
        activity.startActivity((Intent) intentHolder.element);
        Dialog tipDialog = activity.textDialog;
        if (tipDialog != null) {
            tipDialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("textDialog");
            throw null;
        }
    }
}
