/*
 * Builds the change-password screen from an inflated layout, wires its click targets, and reacts
 * to results that the UserViewModel posts on resultLiveData. initBinding must run first, because
 * bindListeners and initObservers both return early while binding is null. Click handling lives in
 * listener classes that receive this fragment and the binding. This class handles only the
 * outcome, a Pair of result state and request kind, in PwdResultObserver. A sent code starts a
 * 60-tick countdown; a changed password blanks the stored account and token and then shows a
 * dialog whose dismissal is handed to Mp120DismissListener.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import app.fragment.coroutine.BaseBindingFragment;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import databinding.ModifyPwdBinding;
import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener2;
import app.dialog.TipDialog;
import app.dialog.TipDialog2;
import app.setting.handler.SettingModifyPwdClickListener;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import navigation.CoroutineHelper;
import helper.RetrofitHelper;
import app.activity.tasks.Mp120DismissListener;
import app.device.coroutines.TimerCoroutine;
import app.user.vm.UserViewModel;

/**
 * The binding field is assigned in initBinding and read by the other two overrides.
 */
public final class SettingModifyPwdFragment extends BaseBindingFragment<ModifyPwdBinding> {
    /**
     * PwdResultObserver compares the Pair's first value against this; any other value, not only 1
     * or 2, takes the failure path.
     */
    public static final int DEFAULT_STATE = 0;
    public boolean submitting;
    public boolean codeSent;
    /**
     * Resolved on the first getValue call. The three providers pass RetrofitHelper's
     * activity-level getters for the store, creation extras and factory, so the view model is
     * requested at the host activity's level rather than this fragment's.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new FactoryProvider(this));

    @Override
    public final void initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false, so the root comes back detached and becomes the
        // binding's root.
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_modify_pwd, viewGroup, false);
        // i3 always holds the ID of the view being looked up, so the exception at the end names
        // the first one missing. For example, if set_modify_pwd_icon2 is absent, its lookup
        // returns null, every later check is skipped, and i3 still holds that ID.
        int i3 = R.id.set_modify_pwd_back;
        ImageView imageView = (ImageView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_back, inflate);
        if (imageView != null) {
            i3 = R.id.set_modify_pwd_code;
            EditText editText = (EditText) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_code, inflate);
            if (editText != null) {
                i3 = R.id.set_modify_pwd_content1;
                // Some views, such as this container, are only checked for presence and are not
                // passed into the binding.
                if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_content1, inflate) != null) {
                    i3 = R.id.set_modify_pwd_content2;
                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_content2, inflate) != null) {
                        i3 = R.id.set_modify_pwd_head;
                        if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_head, inflate) != null) {
                            i3 = R.id.set_modify_pwd_icon;
                            ImageView imageView2 = (ImageView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_icon, inflate);
                            if (imageView2 != null) {
                                i3 = R.id.set_modify_pwd_icon2;
                                ImageView imageView3 = (ImageView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_icon2, inflate);
                                if (imageView3 != null) {
                                    i3 = R.id.set_modify_pwd_l2;
                                    if (CoroutineHelper.findChildViewById(R.id.set_modify_pwd_l2, inflate) != null) {
                                        i3 = R.id.set_modify_pwd_repwd;
                                        EditText editText2 = (EditText) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_repwd, inflate);
                                        if (editText2 != null) {
                                            i3 = R.id.set_modify_pwd_repwd2;
                                            EditText editText3 = (EditText) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_repwd2, inflate);
                                            if (editText3 != null) {
                                                i3 = R.id.set_modify_pwd_send_code;
                                                TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_send_code, inflate);
                                                if (textView != null) {
                                                    i3 = R.id.set_modify_pwd_sure;
                                                    Button button = (Button) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_sure, inflate);
                                                    if (button != null) {
                                                        i3 = R.id.set_modify_pwd_title;
                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_title, inflate) != null) {
                                                            i3 = R.id.set_modify_pwd_tv2;
                                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_tv2, inflate) != null) {
                                                                i3 = R.id.set_modify_pwd_tv4;
                                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_tv4, inflate) != null) {
                                                                    i3 = R.id.set_modify_pwd_tv6;
                                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.set_modify_pwd_tv6, inflate) != null) {
                                                                        // The binding keeps the root plus the nine views the
                                                                        // listeners and observer use; returning here skips
                                                                        // the exception below.
                                                                        this.binding = new ModifyPwdBinding((ConstraintLayout) inflate, imageView, editText, imageView2, imageView3, editText2, editText3, textView, button);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int ID in i3 into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    @Override
    public final void bindListeners() {
        // A null binding means initBinding has not produced one, so no listener is set.
        ModifyPwdBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        // Each listener is built from an integer, this fragment and the binding; the integers are
        // passed through unchanged to the listener classes.
        ClickHandler clickHandler = new ClickHandler(12, this, binding);
        binding.setModifyPwdIcon.setOnClickListener(clickHandler);

        // The same listener class serves two buttons and is told apart only by argument order:
        // (fragment, binding) here for the second icon, and (binding, fragment) below for the
        // confirm button.
        SettingModifyPwdClickListener settingModifyPwdClickListener = new SettingModifyPwdClickListener(this, binding);
        binding.setModifyPwdIcon2.setOnClickListener(settingModifyPwdClickListener);

        DispatchClickListener2 dispatchClickListener2 = new DispatchClickListener2(11, binding, this);
        binding.setModifyPwdSendCode.setOnClickListener(dispatchClickListener2);

        com.garveria.czi.activity.ActionClickListener actionClickListener = new com.garveria.czi.activity.ActionClickListener(22, this);
        binding.setModifyPwdBack.setOnClickListener(actionClickListener);

        SettingModifyPwdClickListener settingModifyPwdClickListener2 = new SettingModifyPwdClickListener(binding, this);
        binding.setModifyPwdSure.setOnClickListener(settingModifyPwdClickListener2);
    }

    @Override
    public final void initObservers() {
        ModifyPwdBinding binding = this.binding;
        if (binding == null) return;

        // Results are read from the shared view model, so a result posted through that same
        // instance elsewhere also reaches this observer.
        LiveData liveData = ((UserViewModel) this.viewModel.getValue()).resultLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        SettingModifyPwdFragment fragment = this;
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed. While
        // the view is stopped, only the latest value is delivered once it is active again. A newly
        // registered observer also receives the current value, so that value is skipped once here
        // and only results posted later are handled.
        liveData.observe(viewLifecycleOwner, new LaterResultObserver(liveData, new ObserverAdapter(new PwdResultObserver(fragment, binding))));
    }

    /**
     * Supplies the ViewModelStore to the lazy above as a Kotlin Function0.
     */
    public final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return RetrofitHelper.getActivityViewModelStore(this.fragment, "requireActivity().viewModelStore");
        }
    }

    /**
     * Supplies the CreationExtras to the lazy above, resolved through the fragment it holds.
     */
    public final class CreationExtrasProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public CreationExtrasProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return RetrofitHelper.getActivityCreationExtras(this.fragment, "requireActivity().defaultViewModelCreationExtras");
        }
    }

    /**
     * Supplies the ViewModelProvider factory to the lazy above, resolved through the fragment it
     * holds.
     */
    public final class FactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return RetrofitHelper.getActivityViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
        }
    }

    /**
     * Lets a Kotlin Function1 be registered as a LiveData Observer; onChanged forwards each value
     * to it unchanged.
     */
    public final class ObserverAdapter implements Observer, FunctionAdapter {
        public final Function1 function;

        public ObserverAdapter(Function1 function) {
            this.function = function;
        }

        @Override
        public final Function1 getFunctionDelegate() {
            return function;
        }

        @Override
        public final void onChanged(Object p0) {
            function.invoke(p0);
        }

        /**
         * Equality and hash both follow the wrapped function, so two adapters around the same
         * function compare equal and hash alike.
         */
        @Override
        public final boolean equals(Object o) {
            return (o instanceof Observer) && (o instanceof FunctionAdapter) && Intrinsics.areEqual(function, ((FunctionAdapter) o).getFunctionDelegate());
        }

        @Override
        public final int hashCode() {
            return function.hashCode();
        }
    }

    /**
     * Holds the fragment and binding captured when initObservers ran, so every result acts on that
     * binding.
     */
    public final class PwdResultObserver extends Lambda implements Function1 {
        public final SettingModifyPwdFragment fragment;
        public final ModifyPwdBinding binding;

        public PwdResultObserver(SettingModifyPwdFragment fragment, ModifyPwdBinding binding) {
            super(1);
            this.fragment = fragment;
            this.binding = binding;
        }

        // first: result state (0 = success), second: request kind (4 = send code, 5 = change password)
        @Override
        public final Object invoke(Object indexedItem) {
            // Each value must be a Pair whose first is a Number and whose second is an Integer or
            // null; any other shape throws on these casts.
            Pair indexedItem1 = (Pair) indexedItem;
            Integer expected = (Integer) indexedItem1.getSecond();
            Integer changeLanguage = expected;

            final SettingModifyPwdFragment fragment = this.fragment;
            ModifyPwdBinding binding = this.binding;
            // For example, Pair(0, 5) takes the success path and the kind-5 branch, while Pair(0,
            // 7) or Pair(0, null) matches neither kind and does nothing.
            if (((Number) indexedItem1.getFirst()).intValue() == DEFAULT_STATE) {
                if (changeLanguage == null || 4 != changeLanguage) {
                    if (changeLanguage != null && 5 == changeLanguage) {
                        // The account and token are blanked before the dialog is built, so they
                        // are cleared even if the dialog is never dismissed; apply writes to disk
                        // asynchronously.
                        fragment.requireActivity().getSharedPreferences("cziAppDev", 0)
                                .edit().putString("account", "")
                                .putString("userTokenInfo", "")
                                .apply();
                        TipDialog2.Builder builder = new TipDialog2.Builder(fragment.requireContext());
                        builder.message = "修改成功";
                        Dialog tipDialog = builder.build();
                        // What follows after the user closes the success dialog is left to
                        // Mp120DismissListener, which receives this fragment.
                        tipDialog.setOnDismissListener(new Mp120DismissListener(1, fragment));
                        tipDialog.show();
                    }
                } else {
                    // A successful send starts the countdown. Both callbacks act on the binding
                    // captured when the observer was created.
                    // A 60 s countdown on the send button, one tick a second.
                    CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment.getViewLifecycleOwner()), null,
                        new TimerCoroutine(60, 1000L, new CodeCountdownLambda(binding),
                            new CodeResendEnableLambda(binding), null), 2);
                }
            } else {
                // Any nonzero state counts as failure. For example, Pair(1, 5) shows the failure
                // dialog, Pair(2, 4) shows a short toast, and a failure of any other kind is
                // ignored.
                if (changeLanguage == null || 4 != changeLanguage) {
                    if (changeLanguage != null && 5 == changeLanguage) {
                        TipDialog.Builder builder = new TipDialog.Builder(fragment.requireContext());
                        builder.message = "修改失败";
                        builder.build().show();
                    }
                } else {
                    ToastExtKt.showShortToast(fragment, "验证码发送失败");
                }
            }
            // Function1 must return an object, so Unit stands for no result.
            return Unit.INSTANCE;
        }
    }
}
