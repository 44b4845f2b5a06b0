/*
 * Reacts to the end of a firmware download for the device home screen. On success it hands the
 * downloaded file and the fragment to FirmwareMd5Coroutine on the IO dispatcher. On failure it
 * runs FirmwareUpdateErrorTask on the main dispatcher; both are launched in the fragment's
 * lifecycle scope. Start, progress, pause and finish are ignored.
 */
package app.callbacks;

import kotlinx.coroutines.CoroutineScope;

import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import app.download.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import navigation.CoroutineHelper;

import java.io.File;

public final class FirmwareDownloadCallback extends DownloadCallback {
    public final DevHomeFragment fragment;
    public final File file;

    public FirmwareDownloadCallback(DevHomeFragment devHomeFragment, File file) {
        this.fragment = devHomeFragment;
        this.file = file;
    }

    @Override
    public final void onFailure(Throwable th) {
        Intrinsics.checkNotNullParameter("固件下载失败: " + (th != null ? th.getMessage() : null), "msg");
        DevHomeFragment devHomeFragment = this.fragment;
        kotlinx.coroutines.CoroutineScope lifecycleScope = CoroutineHelper.getLifecycleScope(devHomeFragment);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The error task dismisses a dialog and shows a toast, which is why it goes to the main
        // dispatcher.
        CoroutineHelper.launch(lifecycleScope, Dispatchers.getMain(), new FirmwareUpdateErrorTask(devHomeFragment, null), 2);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        DevHomeFragment devHomeFragment = this.fragment;
        // Launching in the lifecycle scope ties the follow-up work to the fragment's lifecycle.
        CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(devHomeFragment), Dispatchers.getIO(), new FirmwareMd5Coroutine(this.file, devHomeFragment, null), 2);
    }
}
