/*
 * Receives the update APK's download callbacks and shows them on the device-type selector screen.
 * Each progress report becomes a percentage stored in the activity's selectedPosition holder.
 * Success sets that holder to 100 and hands the downloaded file to CommonUtils.installApp. Failure
 * makes the update dialog's download button clickable again. ApkDownloadStarter creates it with
 * the expected total length and the target file; pause, start and finish callbacks do nothing.
 */
package app.device.coroutines;

import kotlin.jvm.internal.Intrinsics;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.utils.CommonUtils;

import java.io.File;

import app.dialog.UpdateDialog2;
import app.download.DownloadCallback;

public final class ApkDownloadListener extends DownloadCallback {
    /**
     * Expected total length and the divisor for every percentage. If it is zero, the double
     * division gives Infinity or NaN, and the int cast turns those into Integer.MAX_VALUE or 0.
     */
    public final int totalLength;
    public final DeviceTypeSelectorActivity activity;
    public final File apkFile;

    public ApkDownloadListener(int i, DeviceTypeSelectorActivity activity, File file) {
        super();
        this.totalLength = i;
        this.activity = activity;
        this.apkFile = file;
    }

    @Override
    public final void onSuccess() {
        DeviceTypeSelectorActivity deviceTypeSelectorActivity = this.activity;
        // Sets 100 whatever the last progress callback reported, just before the installer is
        // opened on the same file the task wrote.
        deviceTypeSelectorActivity.selectedPosition.setValue(100);
        CommonUtils.installApp(deviceTypeSelectorActivity, this.apkFile);
    }

    @Override
    public final void onFailure(Throwable th) {
        // Debug log message of the download error.
        Intrinsics.checkNotNullParameter("download error: " + (th != null ? th.getMessage() : null), "msg");
        // The starter made the button unclickable; a failed download gives it back for a retry.
        UpdateDialog2 updateDialog = this.activity.updateDialog;
        if (updateDialog != null && updateDialog.downloadButton != null) {
            updateDialog.downloadButton.setClickable(true);
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int i) {
        int i2 = this.totalLength;
        // Divides in double before scaling so integer division doesn't truncate to 0: 512 of 2048
        // gives 0.25 * 100 = 25. The cast then drops any fraction, so 99.9 becomes 99.
        int i3 = (int) ((double) i / i2 * 100);
        Intrinsics.checkNotNullParameter("apk download progress " + i3 + ", real = " + i + " / " + i2, "msg");
        DeviceTypeSelectorActivity deviceTypeSelectorActivity = this.activity;
        // Publishes the percentage on the same holder that onSuccess later sets to 100.
        deviceTypeSelectorActivity.selectedPosition.setValue(i3);
    }

    @Override
    public final void onFinish() {
    }
}
