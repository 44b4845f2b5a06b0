/*
 * Builds the account-unregister screen, shows the mobile number held by the UserViewModel, wires
 * three click targets, and reacts to results posted on resultLiveData. initBinding must run before
 * bindListeners and initObservers, which both do nothing while binding is null.
 * UnregisterResultObserver reads each result as a Pair of state and request kind. A sent code
 * starts a 60-tick countdown. Each handled unregister outcome first dismisses confirmDialog, then
 * shows a success dialog, a network toast or the view model's error message. On success only the
 * stored token in cziAppDev is blanked.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.device.coroutines.DismissHandler;
import databinding.UnregisterBinding;
import app.dialog.DispatchClickListener;
import app.dialog.DispatchClickListener2;
import app.dialog.TipDialog2;
import app.dialog.UnregisterConfirmDialog;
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
import app.device.coroutines.TimerCoroutine;
import app.user.vm.UserViewModel;

public final class SettingUnregisterFragment extends BaseBindingFragment<UnregisterBinding> {
    /**
     * Compared against the Pair's first value to recognize success; states 1 and 2 are tested as
     * literals below.
     */
    public static final int DEFAULT_STATE = 0;
    public static final int $stable = 0;
    /**
     * Not assigned in this class. It must already hold a dialog whenever a kind-8 result with
     * state 0, 1 or 2 arrives, because each of those branches dismisses it without a null check.
     */
    public UnregisterConfirmDialog confirmDialog;
    /**
     * Resolved on the first getValue call. The providers pass RetrofitHelper's activity-level
     * getters, so the view model is requested at the host activity's level.
     */
    public final ViewModelLazy viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new FactoryProvider(this));

    @Override
    public final void initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_setting_unregister, viewGroup, false);
        // i3 tracks the ID of the view being looked up, so a null result leaves the failing ID in
        // place for the exception message.
        int i3 = R.id.set_unregister_back;
        if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_unregister_back, inflate) != null) {
            i3 = R.id.set_unregister_code;
            EditText editText = (EditText) CoroutineHelper.findChildViewById(R.id.set_unregister_code, inflate);
            if (editText != null) {
                i3 = R.id.set_unregister_confirm;
                TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_confirm, inflate);
                if (textView != null) {
                    i3 = R.id.set_unregister_head;
                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_unregister_head, inflate) != null) {
                        i3 = R.id.set_unregister_help;
                        TextView textView2 = (TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_help, inflate);
                        if (textView2 != null) {
                            i3 = R.id.set_unregister_p1;
                            if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_unregister_p1, inflate) != null) {
                                i3 = R.id.set_unregister_p2;
                                if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_unregister_p2, inflate) != null) {
                                    i3 = R.id.set_unregister_phone;
                                    TextView textView3 = (TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_phone, inflate);
                                    if (textView3 != null) {
                                        i3 = R.id.set_unregister_send_code;
                                        TextView textView4 = (TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_send_code, inflate);
                                        if (textView4 != null) {
                                            i3 = R.id.set_unregister_title;
                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_title, inflate) != null) {
                                                i3 = R.id.set_unregister_tv1;
                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_tv1, inflate) != null) {
                                                    i3 = R.id.set_unregister_tv2;
                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_tv2, inflate) != null) {
                                                        i3 = R.id.set_unregister_tv3;
                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.set_unregister_tv3, inflate) != null) {
                                                            i3 = R.id.set_unregister_v1;
                                                            if (CoroutineHelper.findChildViewById(R.id.set_unregister_v1, inflate) != null) {
                                                                // The inflated root is cast to ConstraintLayout
                                                                // because the binding takes its root as that type.
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                this.binding = new UnregisterBinding(constraintLayout, editText, textView, textView2, textView3, textView4);
                                                                // Calling getViewModel here resolves the lazy during
                                                                // inflation, so the phone field shows testMobile as
                                                                // soon as the view exists.
                                                                textView3.setText(getViewModel().testMobile);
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
        // Reached only when a lookup returned null; the message carries the resource name of the
        // ID left in i3.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    @Override
    public final void bindListeners() {
        UnregisterBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        // The help, confirm and send-code texts each get a listener built from an integer and this
        // fragment, and the last two also get the binding; the integers pass through unchanged.
        com.garveria.czi.activity.ActionClickListener actionClickListener = new com.garveria.czi.activity.ActionClickListener(23, this);
        binding.setUnregisterHelp.setOnClickListener(actionClickListener);

        DispatchClickListener dispatchClickListener = new DispatchClickListener(15, binding, this);
        binding.setUnregisterConfirm.setOnClickListener(dispatchClickListener);

        DispatchClickListener2 dispatchClickListener2 = new DispatchClickListener2(12, binding, this);
        binding.setUnregisterSendCode.setOnClickListener(dispatchClickListener2);
    }

    @Override
    public final void initObservers() {
        // Without a binding there is nothing for the result observer to update, so no observer is
        // registered.
        UnregisterBinding binding = this.binding;
        if (binding == null) {
            return;
        }

        UserViewModel viewModel = this.getViewModel();
        LiveData liveData = viewModel.resultLiveData;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Bound to the view lifecycle, so the observer is dropped with the view. LiveData hands
        // this new observer its current value, so that value is skipped once here and only
        // results posted later are handled.
        liveData.observe(lifecycleOwner, new LaterResultObserver(liveData, new ObserverAdapter(new UnregisterResultObserver(this, binding))));
    }

    /**
     * ViewModelLazy caches the instance once created, so every call returns the same view model.
     */
    public final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Holds the fragment and binding captured in initObservers; each result is matched against
     * four fixed state and kind pairs.
     */
    public final class UnregisterResultObserver extends Lambda implements Function1 {
        public final SettingUnregisterFragment fragment;
        public final UnregisterBinding binding;

        public UnregisterResultObserver(SettingUnregisterFragment fragment, UnregisterBinding binding) {
            super(1);
            this.fragment = fragment;
            this.binding = binding;
        }

        // first: result state (0 = success, 1 = network failure, 2 = server error),
        // second: request kind (3 = send code, 8 = unregister)
        @Override
        public final Object invoke(Object indexedItem) {
            // The first value must be a Number and the second an Integer or null, or the casts
            // below throw.
            Pair indexedItem1 = (Pair) indexedItem;
            Object expected = indexedItem1.getSecond();
            Integer changeLanguage;

            final SettingUnregisterFragment fragment = this.fragment;
            UnregisterBinding binding = this.binding;
            // Branches are tried in order. For example, Pair(0, 3) starts the countdown, while
            // Pair(1, 3) and Pair(2, 3) match no branch, so a failed code send shows nothing here.
            if (((Number) indexedItem1.getFirst()).intValue() == DEFAULT_STATE && (changeLanguage = (Integer) expected) != null && 3 == changeLanguage) {
                // A 60 s countdown on the send button, one tick a second.
                CoroutineHelper.launch(CoroutineHelper.getLifecycleScope(fragment), null,
                        new TimerCoroutine(60, 1000L, new CodeCountdownSecondaryLambda(binding),
                                new CodeResendResetLambda(binding), null), 2);
            } else if (((Number) indexedItem1.getFirst()).intValue() == DEFAULT_STATE && (changeLanguage = (Integer) expected) != null && 8 == changeLanguage) {
                fragment.confirmDialog.dismiss();

                // Only userTokenInfo is blanked here; the account entry in the same preferences is
                // left as it was.
                fragment.requireActivity().getSharedPreferences("cziAppDev", 0)
                    .edit().putString("userTokenInfo", "").apply();

                TipDialog2.Builder builder = new TipDialog2.Builder(fragment.requireContext());
                builder.message = "注销成功";
                Dialog tipDialog = builder.build();
                // DismissHandler receives this fragment and decides what happens once the success
                // dialog closes.
                tipDialog.setOnDismissListener(new DismissHandler(3, fragment));
                tipDialog.show();
            } else if (((Number) indexedItem1.getFirst()).intValue() == 1 && (changeLanguage = (Integer) expected) != null && 8 == changeLanguage) {
                // State 1 with kind 8 closes the confirmation and shows a fixed short toast.
                fragment.confirmDialog.dismiss();
                ToastExtKt.showShortToast(fragment, "网络开小差了");
            } else if (((Number) indexedItem1.getFirst()).intValue() == 2 && (changeLanguage = (Integer) expected) != null && 8 == changeLanguage) {
                fragment.confirmDialog.dismiss();
                // State 2 shows whatever text getErrorMessage returns at this moment, as a warning
                // toast.
                ToastExtKt.showWarnToast(fragment, fragment.getViewModel().getErrorMessage());
            }
            // Function1 must return an object, so Unit stands for no result.
            return Unit.INSTANCE;
        }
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
     * Supplies the CreationExtras to the lazy above through the fragment it holds.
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
     * Supplies the ViewModelProvider factory to the lazy above through the fragment it holds.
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
     * Lets the Function1 result handler be registered as a LiveData Observer, forwarding each
     * value unchanged.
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
}
