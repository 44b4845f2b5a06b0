/*
 * Writes the number it receives into the send-code button, so 42 gives "42重新发送".
 * ChangePwdResultHandler hands it to TimerCoroutine together with ResetSendCodeAction.
 */
package app.device.coroutines;

import android.widget.TextView;

import databinding.DeviceForgetPwdBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ResendCountdownAction extends Lambda implements Function1 {
    public final DeviceForgetPwdBinding binding;

    public ResendCountdownAction(DeviceForgetPwdBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Accepts any Number; a non-integral value is truncated by intValue.
        int intValue = ((Number) obj).intValue();
        DeviceForgetPwdBinding deviceForgetPwdBinding = this.binding;
        TextView textView = deviceForgetPwdBinding.sendCodeButton;
        String format = String.format("%d重新发送", Arrays.copyOf(new Object[]{Integer.valueOf(intValue)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
        return Unit.INSTANCE;
    }
}
