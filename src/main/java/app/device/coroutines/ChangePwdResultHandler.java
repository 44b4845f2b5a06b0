/*
 * Reacts to a pair of codes from the device forgot-password flow. A non-zero first value takes the
 * failure path: a second value of 3 shows a failure tip dialog, 4 shows nothing, 500 and above
 * shows a network-error toast, and anything else shows a toast containing the code. A zero first
 * value takes the success path: 2 starts a resend countdown on the send-code button, 4 shows the
 * phone tip, 3 shows a password-updated dialog, and other values do nothing.
 */
package app.device.coroutines;

import app.dialog.TipDialog;
import app.dialog.TipDialog2;
import databinding.DeviceForgetPwdBinding;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import navigation.CoroutineHelper;
import kotlinx.coroutines.Dispatchers;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;

public final class ChangePwdResultHandler extends Lambda implements Function1 {
    public final DeviceForgetPwdActivity activity;
    public final DeviceForgetPwdBinding binding;

    public ChangePwdResultHandler(DeviceForgetPwdActivity activity, DeviceForgetPwdBinding binding) {
        super(1);
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        int intValue = ((Number) pair.getFirst()).intValue();
        DeviceForgetPwdActivity deviceForgetPwdActivity = this.activity;
        Object obj2 = pair.getSecond();
        if (intValue != 0) {
            if (((Number) obj2).intValue() == 3) {
                TipDialog.Builder builder = new TipDialog.Builder(deviceForgetPwdActivity);
                builder.message = "修改密码失败";
                builder.build().show();
            } else if (((Number) obj2).intValue() != 4) {
                // Tested only after 3 and 4 are ruled out. So 503 shows the network toast, while
                // 404 shows the generic toast ending in 404.
                if (((Number) obj2).intValue() >= 500) {
                    ToastExtKt.showShortToast(deviceForgetPwdActivity, "网络错误！");
                } else {
                    ToastExtKt.showShortToast(deviceForgetPwdActivity, "请求失败，错误码：" + obj2);
                }
            }
        } else {
            int intValue2 = ((Number) obj2).intValue();
            if (intValue2 != 2) {
                if (intValue2 == 4) {
                    // The activation phone has arrived.
                    deviceForgetPwdActivity.showPhoneTip();
                } else if (intValue2 == 3) {
                    TipDialog2.Builder builder = new TipDialog2.Builder(deviceForgetPwdActivity);
                    builder.message = "更新密码成功";
                    builder.build().show();
                }
            } else {
                DeviceForgetPwdBinding deviceForgetPwdBinding = this.binding;
                ResendCountdownAction resendCountdownAction2 = new ResendCountdownAction(deviceForgetPwdBinding);
                ResetSendCodeAction resetSendCodeAction = new ResetSendCodeAction(deviceForgetPwdBinding);
                int i = DeviceForgetPwdActivity.DEFAULT_VALUE;
                // TimerCoroutine receives 60 and 1000 ms on the Default dispatcher. With them it
                // gets ResendCountdownAction, which writes a number into the button label, and
                // ResetSendCodeAction, which restores the send-code label and clickability.
                CoroutineHelper.launch(CoroutineHelper.getScope(deviceForgetPwdActivity), Dispatchers.getDefault(), new TimerCoroutine(60, 1000L, resendCountdownAction2, resetSendCodeAction, null), 2);
            }
        }
        return Unit.INSTANCE;
    }
}
