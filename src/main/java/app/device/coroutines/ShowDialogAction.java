/*
 * Coroutine step run from DeviceTypeSelectorActivity.showDialog that shows the activity's update
 * dialog if one is set. create builds a fresh instance for the same activity, and invoke runs it
 * immediately with Unit. The body never suspends.
 */
package app.device.coroutines;

import android.app.Dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity$showDialog$4", f = "DeviceTypeSelectorActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceTypeSelectorActivity activity;

    public ShowDialogAction(DeviceTypeSelectorActivity deviceTypeSelectorActivity, Continuation<? super ShowDialogAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = deviceTypeSelectorActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowDialogAction(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowDialogAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the dialog is touched.
        ResultKt.throwOnFailure(obj);
        Dialog dialog = this.activity.updateDialog;
        if (dialog != null) {
            dialog.show();
            return Unit.INSTANCE;
        }
        // With no update dialog set, the result is null rather than Unit and nothing is shown.
        return null;
    }
}
