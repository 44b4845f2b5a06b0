/*
 * Coroutine step run during DeviceListActivity.bindDev. It builds a loading dialog with the
 * connecting message, stores it in the activity's loadingDialog field and shows it. Keeping it on
 * the activity is what lets ConnectTimeoutToastAction dismiss the same dialog later. create makes
 * a new instance for the same activity, and invoke runs it at once with Unit. The body never
 * suspends.
 */
package app.device.coroutines;

import app.dialog.LoadingDialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity$bindDev$2", f = "DeviceListActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowConnectingDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceListActivity activity;

    public ShowConnectingDialogAction(DeviceListActivity deviceListActivity, Continuation<? super ShowConnectingDialogAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = deviceListActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowConnectingDialogAction(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowConnectingDialogAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before any dialog is created.
        ResultKt.throwOnFailure(obj);
        DeviceListActivity deviceListActivity = this.activity;
        LoadingDialog.Builder builder = new LoadingDialog.Builder(deviceListActivity);
        builder.message = deviceListActivity.getString(R.string.connecting);
        // Overwrites any earlier reference without dismissing it, so only the newest dialog can be
        // reached through the field.
        deviceListActivity.loadingDialog = builder.build();
        LoadingDialog loadingDialog = deviceListActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
            return Unit.INSTANCE;
        }
        // Reached only if build() returned null; the step then completes with null instead of Unit
        // and nothing is shown.
        return null;
    }
}
