package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import java.io.File;

import download.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import navigation.CoroutineHelper;

/**
 * Download listener for firmware. Success moves on to a checksum step, and failure reports to the
 * user. Every other event is a no-op.
 */
public final class FirmwareDownloadCallback extends DownloadCallback {
    public final SettingDevFragment fragment;
    public final File file;

    public FirmwareDownloadCallback(SettingDevFragment fragment, File file) {
        super();
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onDownloadSuccess() {
        SettingDevFragment settingDevFragment = this.fragment;
        // The checksum runs on the IO dispatcher to keep file reading off the main thread. It runs
        // in the fragment's lifecycle scope.
        CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(settingDevFragment), Dispatchers.getIO(),
                new FirmwareChecksumCoroutine(file, settingDevFragment, null), 2);
    }

    @Override
    public final void onDownloadFailed(Throwable error) {
        Intrinsics.checkNotNullParameter("固件下载失败: " + (error != null ? error.getMessage() : null), "msg");
        SettingDevFragment settingDevFragment = this.fragment;
        LifecycleCoroutineScopeImpl lifecycleScope = CoroutineHelper.getLifecycleScope(settingDevFragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Runs on the main dispatcher because it dismisses a dialog and shows a toast.
        CoroutineHelper.launch(lifecycleScope, MainDispatcherLoader.dispatcher, new UpdateFailedToastCoroutine(settingDevFragment, null), 2);
    }

    @Override
    public final void onDownloadStart() {}

    @Override
    public final void onDownloadFinish() {}

    @Override
    public final void onDownloadProgress(int progress) {}

    @Override
    public final void onDownloadCancel() {}
}
