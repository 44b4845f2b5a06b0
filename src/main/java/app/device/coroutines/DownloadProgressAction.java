/*
 * Progress callback for the update download. Each Integer it receives is drawn on the update
 * dialog's download button with the format "%d%%", so 42 shows as 42%. Nothing happens when the
 * dialog or its button is missing.
 */
package app.device.coroutines;

import app.dialog.UpdateDialog2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

public final class DownloadProgressAction extends Lambda implements Function1 {
    public final DeviceTypeSelectorActivity activity;

    public DownloadProgressAction(DeviceTypeSelectorActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer it = (Integer) obj;
        DeviceTypeSelectorActivity deviceTypeSelectorActivity = this.activity;
        UpdateDialog2 updateDialog2 = deviceTypeSelectorActivity.updateDialog;
        if (updateDialog2 != null) {
            DownLoadButton downloadButton = updateDialog2.downloadButton;
            if (downloadButton != null) {
                // A null value throws here, but only after the dialog and button have been found.
                Intrinsics.checkNotNull(it);
                downloadButton.updateProgress(it.intValue(), "%d%%");
            }
        }
        return Unit.INSTANCE;
    }
}
