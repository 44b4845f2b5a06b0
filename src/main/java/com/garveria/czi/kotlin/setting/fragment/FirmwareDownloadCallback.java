/*
 * Reacts to the end of a firmware download for the device settings screen. Success hands the
 * downloaded file to FirmwareChecksumCoroutine in the fragment's lifecycle scope. Failure starts
 * UpdateFailedToastCoroutine on the main dispatcher, which closes the download dialog and shows a
 * toast. Start, finish, progress and cancel events are ignored.
 */
package com.garveria.czi.kotlin.setting.fragment;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import app.download.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import navigation.CoroutineHelper;

public final class FirmwareDownloadCallback extends DownloadCallback {
    public final SettingDevFragment fragment;
    public final File file;

    public FirmwareDownloadCallback(SettingDevFragment fragment, File file) {
        super();
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        SettingDevFragment settingDevFragment = this.fragment;
        // Work on the file goes to the IO dispatcher, so it stays off the main thread.
        CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(settingDevFragment), Dispatchers.getIO(),
                new FirmwareChecksumCoroutine(file, settingDevFragment, null), 2);
    }

    @Override
    public final void onFailure(Throwable error) {
        Intrinsics.checkNotNullParameter("固件下载失败: " + (error != null ? error.getMessage() : null), "msg");
        SettingDevFragment settingDevFragment = this.fragment;
        CoroutineScope lifecycleScope = CoroutineHelper.getLifecycleScope(settingDevFragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The main dispatcher is used because the coroutine touches a Dialog and shows a toast,
        // which Android allows only on the main thread.
        CoroutineHelper.launch(lifecycleScope, Dispatchers.getMain(), new UpdateFailedToastCoroutine(settingDevFragment, null), 2);
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFinish() {}

    @Override
    public final void onProgress(int progress) {}

    @Override
    public final void onCancel() {}
}
