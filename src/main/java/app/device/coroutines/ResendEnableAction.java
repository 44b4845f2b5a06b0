/*
 * Delayed follow-up to a send-code tap. It makes the button clickable again only when its text is
 * still exactly "发送验证码", so a running countdown label keeps it disabled.
 */
package app.device.coroutines;

import databinding.DeviceForgetPwdBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResendEnableAction extends Lambda implements Function0 {
    public final DeviceForgetPwdBinding binding;

    public ResendEnableAction(DeviceForgetPwdBinding binding) {
        super(0);
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        DeviceForgetPwdBinding deviceForgetPwdBinding = this.binding;
        if (Intrinsics.areEqual(deviceForgetPwdBinding.sendCodeButton.getText(), "发送验证码")) {
            deviceForgetPwdBinding.sendCodeButton.setClickable(true);
        }
        return Unit.INSTANCE;
    }
}
