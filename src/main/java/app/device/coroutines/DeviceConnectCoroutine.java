/*
 * Coroutine body that ServiceCallbackHandler launches on the main dispatcher with a connection
 * status byte for the chosen device. A status of 0 closes the loading dialog, sets the activity's
 * reconnectAborted flag and opens a device screen picked by the activity's product, passing serial
 * and product as extras; any other status shows a short failure toast. It reads the activity's
 * fields when it runs, so currentSn and product must already be set by then.
 */
package app.device.coroutines;

import android.content.Intent;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import app.dialog.LoadingDialog;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity$initServiceCallback$1$1", f = "DeviceListActivity.kt", l = {}, m = "invokeSuspend")
public final class DeviceConnectCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final byte status;
    public final DeviceListActivity activity;

    public DeviceConnectCoroutine(byte b, DeviceListActivity deviceListActivity, kotlin.coroutines.Continuation<? super DeviceConnectCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.status = b;
        this.activity = deviceListActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // create copies the captured status and activity into a fresh instance, so each launch
        // runs with its own continuation.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DeviceConnectCoroutine(this.status, this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object ctx) {
        // invoke builds that fresh instance and runs its body at once; the body never suspends, so
        // it returns Unit directly.
        return ((DeviceConnectCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) ctx)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in holds a failure instead of a success result.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.status == 0) {
            LoadingDialog loadingDialog = this.activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            this.activity.reconnectAborted = true;
            DeviceListActivity deviceListActivity = this.activity;
            String str = deviceListActivity.product;
            Intent intent;
            // Only the first product string selects Mp130v3Activity; the second test and the
            // fallback both pick Mp120Activity, so an unknown or null product still opens that
            // screen.
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "MP130Pro")) {
                intent = new Intent(this.activity, Mp130v3Activity.class);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(str, "MP120")) {
                intent = new Intent(this.activity, Mp120Activity.class);
            } else {
                intent = new Intent(this.activity, Mp120Activity.class);
            }
            intent.putExtra("sn", this.activity.currentSn);
            intent.putExtra("product", this.activity.product);
            this.activity.startActivity(intent);
            return kotlin.Unit.INSTANCE;
        } else {
            ToastExtKt.showShortToast(this.activity, "设备连接失败，请重试！");
            return kotlin.Unit.INSTANCE;
        }
    }
}
