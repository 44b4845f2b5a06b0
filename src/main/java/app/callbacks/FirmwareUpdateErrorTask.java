/*
 * Runs after a failed firmware update as a one-step coroutine body: it closes the upgrade dialog
 * if one is open and shows a short "update failed" toast. create makes a fresh copy bound to the
 * same fragment for each launch. invoke builds that copy and runs its body with Unit. The body has
 * no suspension points, so it completes in a single call.
 */
package app.callbacks;

import android.app.Dialog;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment$updateFirmware$1$2$1$1$1$error$1", f = "DevHomeFragment.kt", l = {}, m = "invokeSuspend")
public final class FirmwareUpdateErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DevHomeFragment fragment;

    public FirmwareUpdateErrorTask(DevHomeFragment devHomeFragment, Continuation<? super FirmwareUpdateErrorTask> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = devHomeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FirmwareUpdateErrorTask(this.fragment, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FirmwareUpdateErrorTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any UI work is done.
        ResultKt.throwOnFailure(obj);
        DevHomeFragment devHomeFragment = this.fragment;
        Dialog dialog = devHomeFragment.upgradeDialog;
        // The dialog is optional; without one, only the toast appears.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastExtKt.showShortToast(devHomeFragment, "更新失败");
        return Unit.INSTANCE;
    }
}
