/*
 * No-argument function object that submits an account-unregister request with the code typed on
 * the unregister screen. On each invoke it takes the fragment's UserViewModel and reads the code
 * field. It then passes requestHandle an UnregisterRequestBlock and an UnregisterRequest carrying
 * that code, both bound to the same view model, and returns Unit.
 */
package app.setting.handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.garveria.czi.kotlin.setting.fragment.SettingUnregisterFragment;

import app.user.vm.UnregisterRequest;
import app.user.vm.UnregisterRequestBlock;
import app.user.vm.UserViewModel;
import databinding.UnregisterBinding;

public final class UnregisterConfirmAction extends Lambda implements Function0 {
    public final SettingUnregisterFragment fragment;
    public final UnregisterBinding binding;

    public UnregisterConfirmAction(
            SettingUnregisterFragment fragment,
            UnregisterBinding binding
    ) {
        super(0);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        int i = SettingUnregisterFragment.DEFAULT_STATE;
        SettingUnregisterFragment fragment = this.fragment;
        UnregisterBinding binding = this.binding;

        UserViewModel vm = fragment.getViewModel();
        // The code is read untrimmed and not checked for emptiness here, so an empty field is sent
        // as an empty string.
        String code = binding.setUnregisterCode.getText().toString();
        ViewModelExtKt.requestHandle(vm, new UnregisterRequestBlock(vm, null),
                new UnregisterRequest(vm, code, null));
        return Unit.INSTANCE;
    }
}
