/*
 * Starts downloading an update APK into the app's external "apk" files directory. The target file
 * comes from the update info's apkUrl, and names that resolve outside that directory are refused.
 * It then disables the dialog's download button and sets its label to "开始下载" (start download).
 * Finally it builds a task for url, attaches an ApkDownloadListener and starts it, storing the
 * task in the shared reference.
 */
package app.setting.handler;

import android.content.Context;
import android.view.View;

import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;

import java.io.File;
import java.io.IOException;

import app.dialog.UpdateDialog2;
import app.download.DownloadTask;
import app.download.Downloader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class InstallUpdateAction extends Lambda implements Function0 {
    public final SettingCziFragment fragment;
    public final LatestUpdateInfo info;
    public final String url;
    public final Ref.ObjectRef<DownloadTask> reference;
    /**
     * Passed on as the listener's totalSize, the divisor of every progress percentage.
     */
    public final int progress;

    public InstallUpdateAction(SettingCziFragment fragment, LatestUpdateInfo info, String url, Ref.ObjectRef<DownloadTask> reference, int progress) {
        super(0);
        this.fragment = fragment;
        this.info = info;
        this.url = url;
        this.reference = reference;
        this.progress = progress;
    }

    @Override
    public final Object invoke() {
        View downloadButton;
        SettingCziFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        File externalFilesDir = context.getExternalFilesDir("apk");
        String apkUrl = this.info.getApkUrl();
        Intrinsics.checkNotNull(apkUrl);
        // apkUrl is used as a relative path under the directory, so a value like "v2/app.apk"
        // lands in a subfolder and one with "../" could point elsewhere; isInside guards that.
        File apkFile = new File(externalFilesDir, apkUrl);
        // A name resolving outside the directory returns here: nothing starts and the button stays
        // clickable.
        if (externalFilesDir != null && !isInside(externalFilesDir, apkFile)) {
            return Unit.INSTANCE;
        }
        String url = this.url;
        Intrinsics.checkNotNullParameter("开始更新app, url = " + url, "msg");
        UpdateDialog2 updateDialog2 = fragment.updateDialog;
        if (updateDialog2 != null) {
            downloadButton = updateDialog2.downloadButton;
        } else {
            downloadButton = null;
        }
        if (downloadButton != null) {
            // Disabled while the download runs; ApkDownloadListener.onFailure makes it clickable
            // again.
            downloadButton.setClickable(false);
        }
        UpdateDialog2 updateDialog22 = fragment.updateDialog;
        if (updateDialog22 != null) {
            DownLoadButton downLoadButton = updateDialog22.downloadButton;
            if (downLoadButton != null) {
                downLoadButton.setStartText("开始下载");
            }
        }
        DownloadTask downloadTask = Downloader.getImpl().create(url).build();
        final int i = this.progress;
        downloadTask.listener = new ApkDownloadListener(i, fragment, apkFile);
        // The save path is the same file given to the listener, so onSuccess installs exactly what
        // was written.
        downloadTask.setSavePath(apkFile.getAbsolutePath());
        // Holders of the shared reference can reach the running task through element.
        this.reference.element = downloadTask;
        downloadTask.start();
        return Unit.INSTANCE;
    }

    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Canonical paths resolve ".." and links before comparing. The trailing separator
            // keeps a sibling such as /x/apkold from matching base /x/apk, while /x/apk/app.apk
            // matches. Any IOException counts as outside.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
