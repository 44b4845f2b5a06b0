/*
 * Pauses a download when a dialog is dismissed. The task is read from a shared Ref holder, so the
 * listener sees whatever task was stored there after it was created. All three modes do the same
 * pause, and mode 1 also rejects a null holder up front.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.download.DownloadTask;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    /**
     * The holder is read only when the dialog is dismissed, not when the listener is built.
     */
    public final Ref.ObjectRef task;

    public DialogDismissListener(Ref.ObjectRef objectRef, int i) {
        this.mode = i;
        this.task = objectRef;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.mode;
        Ref.ObjectRef objectRef = this.task;
        switch (i) {
            case 0:
                DownloadTask downloadTask = (DownloadTask) objectRef.element;
                // The holder may still be empty when the dialog closes, and then dismissal does
                // nothing.
                if (downloadTask != null) {
                    downloadTask.pause();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(objectRef, "$task");
                DownloadTask downloadTask2 = (DownloadTask) objectRef.element;
                if (downloadTask2 != null) {
                    downloadTask2.pause();
                    return;
                }
                return;
            default:
                DownloadTask downloadTask3 = (DownloadTask) objectRef.element;
                if (downloadTask3 != null) {
                    downloadTask3.pause();
                    return;
                }
                return;
        }
    }
}
