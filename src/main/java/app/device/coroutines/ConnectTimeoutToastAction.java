/*
 * Coroutine step run during DeviceListActivity.bindDev to report a connection timeout. Unless the
 * activity's reconnectAborted flag is set, it dismisses the activity's loading dialog, if there is
 * one, and shows a short toast asking the user to leave the screen and retry. create builds a
 * fresh instance for the same activity, and invoke runs that instance at once with Unit. The body
 * never suspends.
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

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;

@DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity$bindDev$4", f = "DeviceListActivity.kt", l = {}, m = "invokeSuspend")
public final class ConnectTimeoutToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceListActivity activity;

    public ConnectTimeoutToastAction(DeviceListActivity deviceListActivity, Continuation<? super ConnectTimeoutToastAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = deviceListActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConnectTimeoutToastAction(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectTimeoutToastAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the step was resumed with a failure, before any UI is touched.
        ResultKt.throwOnFailure(obj);
        DeviceListActivity deviceListActivity = this.activity;
        // An aborted reconnect makes the timeout silent: the dialog is not dismissed and no toast
        // appears.
        if (!deviceListActivity.reconnectAborted) {
            LoadingDialog loadingDialog = deviceListActivity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastExtKt.showShortToast(deviceListActivity, "连接超时，请退出当前界面后再次重试");
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
