package app.device.coroutines;

import android.view.View;
import android.widget.EditText;

import app.lanrazo.DeviceForgetPwdVm;
import app.lanrazo.SendCodeCoroutine;
import app.lanrazo.SendCodeSuspend;
import databinding.DeviceForgetPwdBinding;
import kotlin.jvm.internal.Intrinsics;
import navigation.CoroutineHelper;
import kotlinx.coroutines.Dispatchers;

import app.fragment.coroutine.DelayDoSomethingCoroutine;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.DevForgetPwdSendEntity;
import com.garveria.czi.kotlin.common.ext.ViewExtKt;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;

/**
 * One listener class for two buttons on the forgot-password screen. Action 0 requests a
 * verification code, and any other action value toggles password visibility.
 */
public final class ForgetPwdClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceForgetPwdActivity activity;
    public final DeviceForgetPwdBinding binding;

    public ForgetPwdClickListener(DeviceForgetPwdActivity activity, DeviceForgetPwdBinding binding, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View it) {
        int i = this.action;
        DeviceForgetPwdBinding binding = this.binding;
        DeviceForgetPwdActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = DeviceForgetPwdActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                DeviceForgetPwdVm viewModel = activity.getViewModel();
                // The request is built from the code and phone currently held by the view model.
                DevForgetPwdSendEntity params = new DevForgetPwdSendEntity(viewModel.code, viewModel.phone);
                ViewModelExtKt.requestHandle(viewModel, new SendCodeCoroutine(viewModel, null), new SendCodeSuspend(viewModel, params, null));
                // The button is disabled at once to prevent a second request while the first is in
                // flight.
                binding.sendCodeButton.setClickable(false);
                // After 1500 ms the button is re-enabled only if its label is still the untouched
                // send-code text. A successful send changes the label to the countdown, so in that
                // case the button stays disabled.
                ResendEnableAction enable = new ResendEnableAction(binding);
                CoroutineHelper.launch(CoroutineHelper.getScope(activity), Dispatchers.getIO(), new DelayDoSomethingCoroutine(1500L, enable, null), 2);
                return;
            default:
                int i3 = DeviceForgetPwdActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // This flag only chooses the direction of the toggle. Something else must flip it,
                // because it is never changed here.
                if (activity.isPending) {
                    EditText editText = binding.pwdInput;
                    Intrinsics.checkNotNullExpressionValue(editText, "devPwdForgetPwd2");
                    ViewExtKt.showTextAsWords(editText);
                    binding.eyeIcon.setImageResource(R.drawable.icon_hide);
                    return;
                }
                EditText editText2 = binding.pwdInput;
                Intrinsics.checkNotNullExpressionValue(editText2, "devPwdForgetPwd2");
                ViewExtKt.showTextAsStar(editText2);
                binding.eyeIcon.setImageResource(R.drawable.icon_visible);
                return;
        }
    }
}
