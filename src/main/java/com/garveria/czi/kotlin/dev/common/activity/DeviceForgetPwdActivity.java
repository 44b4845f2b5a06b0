package com.garveria.czi.kotlin.dev.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelLazy;

import com.garveria.czi.R;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;
import com.google.gson.Gson;

import databinding.DeviceForgetPwdBinding;

import app.device.coroutines.ChangePwdResultHandler;
import app.device.coroutines.ForgetPwdClickListener;

import app.lanrazo.ActivationPhoneCoroutine;
import app.lanrazo.ActivationPhoneSuspend;
import app.lanrazo.DeviceForgetPwdVm;

import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

public final class DeviceForgetPwdActivity extends AppCompatActivity {

    /**
     * The first call creates or fetches the view model from this activity's store; later calls
     * return the same instance.
     */
    public final DeviceForgetPwdVm getViewModel() {
        return (DeviceForgetPwdVm) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This runs before super.onCreate and before setContentView, so the window is set up
        // before any content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_device_forget_pwd, null, false);
        // This holds the id of the last view looked up, so the exception after the block can name
        // the missing view.
        int id;
        // Leaving this block early means a required view is missing from the layout.
        bind: {
            id = R.id.dev_pwd_forget_back;
            ImageView back = (ImageView) CoroutineHelper.findChildViewById(id, view);
            if (back == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_code;
            EditText code = (EditText) CoroutineHelper.findChildViewById(id, view);
            if (code == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_content1;
            // These views are checked for presence only; the binding does not keep them.
            if ((ConstraintLayout) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_content2;
            if ((ConstraintLayout) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_head;
            ConstraintLayout head = (ConstraintLayout) CoroutineHelper.findChildViewById(id, view);
            if (head == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_pwd1;
            EditText pwd1 = (EditText) CoroutineHelper.findChildViewById(id, view);
            if (pwd1 == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_pwd1_icon;
            ImageView pwd1Icon = (ImageView) CoroutineHelper.findChildViewById(id, view);
            if (pwd1Icon == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_pwd2;
            EditText pwd2 = (EditText) CoroutineHelper.findChildViewById(id, view);
            if (pwd2 == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_pwd2_icon;
            ImageView pwd2Icon = (ImageView) CoroutineHelper.findChildViewById(id, view);
            if (pwd2Icon == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_send_code;
            TextView sendCode = (TextView) CoroutineHelper.findChildViewById(id, view);
            if (sendCode == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_sn;
            TextView snView = (TextView) CoroutineHelper.findChildViewById(id, view);
            if (snView == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_sure;
            Button sure = (Button) CoroutineHelper.findChildViewById(id, view);
            if (sure == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_tip;
            TextView tip = (TextView) CoroutineHelper.findChildViewById(id, view);
            if (tip == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_title;
            if ((TextView) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_tv1;
            if ((TextView) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_tv2;
            if ((TextView) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_tv3;
            if ((TextView) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_tv4;
            if ((TextView) CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_v1;
            if (CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            id = R.id.dev_pwd_forget_v2;
            if (CoroutineHelper.findChildViewById(id, view) == null) {
                break bind;
            }
            // Reached only when every lookup succeeded. The cast assumes the layout root is a
            // ConstraintLayout.
            ConstraintLayout rootView = (ConstraintLayout) view;
            DeviceForgetPwdBinding binding2 = new DeviceForgetPwdBinding(rootView, back, code, head, pwd1, pwd1Icon,
                    pwd2, pwd2Icon, sendCode, snView, sure, tip);
            // The field is set before setContentView, so the listeners registered below can reach
            // the binding through this activity.
            binding = binding2;
            setContentView(rootView);

            ViewCompat.setOnApplyWindowInsetsListener(binding2.rootView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
            DeviceForgetPwdVm deviceForgetPwdVm = getViewModel();

            // An empty string means no token was stored; tokenInfo then keeps its earlier value.
            String gsonStr = getSharedPreferences("cziAppDev", 0).getString("userTokenInfo", "");
            // This throws only if a null was stored, because a missing key returns the empty
            // default.
            Intrinsics.checkNotNull(gsonStr);
            if (gsonStr.length() > 0) {
                (deviceForgetPwdVm).tokenInfo = (UserTokenInfo) new Gson().fromJson(gsonStr, UserTokenInfo.class);
            }
            // Callers must pass the serial as the "sn" extra; without it this throws before any
            // listener is set.
            String stringExtra = getIntent().getStringExtra("sn");
            Intrinsics.checkNotNull(stringExtra);
            // The view model keeps the serial in its phone field (see DeviceForgetPwdVm).
            deviceForgetPwdVm.phone = stringExtra;
            binding2.snView.setText(stringExtra);
            // The activation phone is requested once the token and serial are in place.
            ViewModelExtKt.requestHandle(deviceForgetPwdVm,
                    new ActivationPhoneCoroutine(deviceForgetPwdVm, null),
                    new ActivationPhoneSuspend(deviceForgetPwdVm, null));
            showPhoneTip();
            binding2.back.setOnClickListener(new ClickDispatcher(8, this));
            binding2.sendCode.setOnClickListener(new ForgetPwdClickListener(this, binding2, 0));
            binding2.sure.setOnClickListener(new ClickHandler(1, binding2, this));
            binding2.pwd1Icon.setOnClickListener(new DispatchClickListener(2, this, binding2));
            binding2.pwd2Icon.setOnClickListener(new ForgetPwdClickListener(this, binding2, 1));
            // The observer is bound to this activity's lifecycle, so results stop arriving once it
            // is destroyed.
            deviceForgetPwdVm.result.observe(this, new LiveDataObserver(new ChangePwdResultHandler(this, binding2)));
            return;
        }
        // Reports the first required view that was not found, using the id last assigned in the
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shows where the code goes: the activation phone (held in the view model's code field) once
     * it has arrived, shown again by ChangePwdResultHandler when the phone is loaded.
     */
    public final void showPhoneTip() {
        String phoneStr = getViewModel().code;
        // Only an 11-character phone is masked, for example "13812345678" becomes
        // "138****5678". Any other length shows asterisks alone, so none of its digits appear.
        if (phoneStr.length() == 11) {
            String format = String.format("* 验证码将通过短信发送至%s", Arrays.copyOf(new Object[]{phoneStr.substring(0, 3) + "****" + phoneStr.substring(7, phoneStr.length())}, 1));
            binding.tip.setText(format);
        } else {
            binding.tip.setText("* 验证码将通过短信发送至****");
        }
    }

    /**
     * The view model is resolved lazily, using this activity's store, default factory and creation
     * extras.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DeviceForgetPwdVm.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new ViewModelExtrasProvider(this));

    public DeviceForgetPwdBinding binding;

    public boolean isPending;

    public static final int DEFAULT_VALUE = 0;
}
