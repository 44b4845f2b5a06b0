/*
 * Starts the update download when called as a no-argument function. It resolves a target file,
 * named by the update info's APK URL, inside the app's external "apk" files directory, and stops
 * at once if the canonical path falls outside that directory. Otherwise it disables the update
 * dialog's download button and sets its start text. It then builds a DownloadTask for the given
 * URL, attaches an ApkDownloadListener carrying the total length and target file, stores the task
 * in the shared ObjectRef and starts it. It returns Unit in every case, including when nothing is
 * downloaded.
 */
package app.device.coroutines;

import android.view.View;

import app.dialog.UpdateDialog2;
import app.download.DownloadTask;
import app.download.Downloader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import java.io.File;
import java.io.IOException;

public final class ApkDownloadStarter extends Lambda implements Function0 {
    public final DeviceTypeSelectorActivity activity;
    public final LatestUpdateInfo info;
    public final String url;
    /**
     * Holder through which the caller reaches the task after invoke returns; it is filled just
     * before the task starts.
     */
    public final ObjectRef<DownloadTask> taskRef;
    /**
     * Expected total length, passed on unchanged to the listener as its percentage divisor.
     */
    public final int totalLength;

    public ApkDownloadStarter(DeviceTypeSelectorActivity activity, LatestUpdateInfo info, String str, ObjectRef<DownloadTask> objectRef, int i) {
        super(0);
        this.activity = activity;
        this.info = info;
        this.url = str;
        this.taskRef = objectRef;
        this.totalLength = i;
    }

    @Override
    public final Object invoke() {
        DeviceTypeSelectorActivity deviceTypeSelectorActivity = this.activity;
        Intrinsics.checkNotNullParameter(deviceTypeSelectorActivity, "context");
        // Can be null when shared storage is unavailable; isInsideDir then uses the absolute
        // current directory as its base.
        File externalFilesDir = deviceTypeSelectorActivity.getExternalFilesDir("apk");
        String apkUrl = this.info.getApkUrl();
        // Throws NullPointerException if the update info has no APK URL, before any button or
        // download is touched.
        Intrinsics.checkNotNull(apkUrl);
        // The URL string itself becomes the relative path, so slashes or '..' segments in it turn
        // into path components; for example "a/b.apk" maps to apk/a/b.apk.
        File file = new File(externalFilesDir, apkUrl);
        // A URL such as "../x.apk" resolves outside the directory, so invoke returns with the
        // dialog unchanged and no task created.
        if (!isInsideDir(externalFilesDir, file)) {
            return Unit.INSTANCE;
        }
        String str = this.url;
        // Debug log message of the update start.
        Intrinsics.checkNotNullParameter("开始更新app, url = " + str, "msg");
        UpdateDialog2 updateDialog2 = deviceTypeSelectorActivity.updateDialog;
        View downLoadButton = updateDialog2 != null ? updateDialog2.downloadButton : null;
        if (downLoadButton != null) {
            // Blocks repeated taps while this download runs; ApkDownloadListener.onFailure turns
            // the button back on for a retry.
            downLoadButton.setClickable(false);
        }
        UpdateDialog2 updateDialog22 = deviceTypeSelectorActivity.updateDialog;
        DownLoadButton downLoadButton2 = updateDialog22 != null ? updateDialog22.downloadButton : null;
        if (downLoadButton2 != null) {
            String string = deviceTypeSelectorActivity.getString(R.string.start_downlond);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            downLoadButton2.setStartText(string);
        }
        DownloadTask downloadTask = Downloader.getImpl().create(str).build();
        int i = this.totalLength;
        // The listener receives the same file the task is told to write to, so onSuccess installs
        // exactly the downloaded file.
        downloadTask.listener = new ApkDownloadListener(i, deviceTypeSelectorActivity, file);
        downloadTask.setPath(file.getAbsolutePath());
        this.taskRef.element = downloadTask;
        downloadTask.start();
        return Unit.INSTANCE;
    }

    /**
     * Walks up the canonical target's ancestors and returns true when one equals the canonical
     * base. A target equal to the base itself gives false, because only parents are compared.
     * Canonicalisation resolves '..' and symbolic links first, so "apk/../x" is judged by where it
     * really lands. Any IOException during resolution returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            File base = (dir != null ? dir : new File("").getAbsoluteFile()).getCanonicalFile();
            File target = file.getCanonicalFile();
            File parent = target.getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
