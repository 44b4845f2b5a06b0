/*
 * Reports one APK download's progress to the settings view model and hands the finished file to
 * the installer. InstallUpdateAction creates it with a size, the fragment and the target file. The
 * download task then calls onProgress as data arrives, onSuccess when done and onFailure on error.
 * onFailure makes the update dialog's download button clickable again.
 */
package app.setting.handler;

import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;
import com.garveria.czi.utils.CommonUtils;

import java.io.File;

import app.dialog.UpdateDialog2;
import app.download.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ApkDownloadListener extends DownloadCallback {
    public final int totalSize;
    public final SettingCziFragment fragment;
    public final File apkFile;

    public ApkDownloadListener(int totalSize, SettingCziFragment fragment, File apkFile) {
        super();
        this.totalSize = totalSize;
        this.fragment = fragment;
        this.apkFile = apkFile;
    }

    @Override
    public final void onSuccess() {
        int i = SettingCziFragment.DEFAULT_FLAG;
        SettingCziFragment fragment = this.fragment;
        // Set to 100 here because onProgress truncates and may stop short, e.g. 999 of 1000 gives
        // 99.
        fragment.getSettingViewModel().downloadProgress.setValue(100);
        CommonUtils.installApp(fragment.requireContext(), apkFile);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Intrinsics.checkNotNullParameter("download error: " + (throwable != null ? throwable.getMessage() : null), "msg");
        // The starter made the button unclickable; a failed download gives it back for a retry.
        UpdateDialog2 updateDialog = fragment.updateDialog;
        if (updateDialog != null && updateDialog.downloadButton != null) {
            updateDialog.downloadButton.setClickable(true);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onProgress(int progress) {
        int totalSize = this.totalSize;
        // Percentage truncated toward zero: 512 of 2048 gives 0.25 * 100 = 25, and 2047 of 2048
        // gives 99. Dividing as double first avoids the int overflow that progress * 100 could
        // reach on large byte counts.
        int size = (int) ((double) progress / totalSize * 100);
        Intrinsics.checkNotNullParameter("apk download progress " + size + ", real = " + progress + " / " + totalSize, "msg");
        int i2 = SettingCziFragment.DEFAULT_FLAG;
        fragment.getSettingViewModel().downloadProgress.setValue(size);
    }

    @Override
    public final void onFinish() {
    }
}
