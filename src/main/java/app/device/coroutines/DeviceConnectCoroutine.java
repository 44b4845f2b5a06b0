package app.device.coroutines;

import android.content.Intent;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;

import app.dialog.LoadingDialog;

@g9.e_2(c = "com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity$initServiceCallback$1$1", f = "DeviceListActivity.kt", l = {}, m = "invokeSuspend")
public final class DeviceConnectCoroutine extends g9.h_2 implements n9.p_2 {
    public final byte status;
    public final DeviceListActivity activity;

    public DeviceConnectCoroutine(byte b, DeviceListActivity deviceListActivity, e9.d_2<? super DeviceConnectCoroutine> continuation) {
        super(2, (e9.d_2) continuation);
        this.status = b;
        this.activity = deviceListActivity;
    }

    @Override
    public final e9.d_2<b9.k_2> create(Object obj, e9.d_2<?> continuation) {
        return (e9.d_2<b9.k_2>) (e9.d_2) new DeviceConnectCoroutine(this.status, this.activity, (e9.d_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object ctx) {
        return ((DeviceConnectCoroutine) (Object) create((w9.y_2) coroutineScope, (e9.d_2) ctx)).invokeSuspend(b9.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f9.a_2 coroutineSuspended = f9.a_2.COROUTINE_SUSPENDED;
        b9.h_2.b(obj);
        if (this.status == 0) {
            LoadingDialog loadingDialog = this.activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // This is set before the next screen starts.
            this.activity.reconnectAborted = true;
            DeviceListActivity deviceListActivity = this.activity;
            String str = deviceListActivity.product;
            Intent intent;
            // Only "MP130Pro" opens Mp130v3Activity. "MP120", any other product and null all open
            // Mp120Activity.
            if (o9.l_2.a(str, "MP130Pro")) {
                intent = new Intent(this.activity, Mp130v3Activity.class);
            } else if (o9.l_2.a(str, "MP120")) {
                intent = new Intent(this.activity, Mp120Activity.class);
            } else {
                intent = new Intent(this.activity, Mp120Activity.class);
            }
            // The next screen receives the serial number and product as the "sn" and "product"
            // extras.
            intent.putExtra("sn", this.activity.currentSn);
            intent.putExtra("product", this.activity.product);
            this.activity.startActivity(intent);
            return b9.k_2.a;
        } else {
            ToastExtKt.showShortToast(this.activity, "设备连接失败，请重试！");
            return b9.k_2.a;
        }
    }
}
