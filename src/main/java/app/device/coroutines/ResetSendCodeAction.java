/*
 * Restores the send-code button to idle: it sets the "发送验证码" label and makes the button clickable.
 * ChangePwdResultHandler passes it to TimerCoroutine alongside ResendCountdownAction.
 */
package app.device.coroutines;

import databinding.DeviceForgetPwdBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetSendCodeAction extends Lambda implements Function0 {
    public final DeviceForgetPwdBinding binding;

    public ResetSendCodeAction(DeviceForgetPwdBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        this.binding.sendCodeButton.setText("发送验证码");
        this.binding.sendCodeButton.setClickable(true);
        return Unit.INSTANCE;
    }
}
