/*
 * Drives the registration screen. inflateLayout looks up fourteen views, binds seven of them with
 * the root into UserRegisterBinding, and throws naming the first one that is absent. bindListeners
 * hands the back, register, send-code and password-icon clicks to listener objects, and
 * observeViewModel reacts to UserViewModel.resultLiveData. A result of (0, 6) opens the success
 * page with a title argument, (0, 3) starts the send-code countdown, and every result whose first
 * value is not -1 is then reset to (-1, -1). The view model comes from a lazy built in the
 * constructor; observeViewModel and bindListeners do nothing unless inflateLayout has already set
 * binding.
 */
package com.garveria.czi.kotlin.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;

import app.fragment.coroutine.BaseBindingFragment;

import app.callbacks.NavigateClickListener;

import com.garveria.czi.R;

import databinding.UserRegisterBinding;

import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener;
import app.dialog.DispatchClickListener2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

import app.user.vm.UserViewModel;
import helper.RetrofitHelper;

public final class UserRegisterFragment extends BaseBindingFragment<UserRegisterBinding> {
    public static final int DEFAULT_VALUE = 0;
    public static final int $stable = 8;

    public boolean registering;
    /**
     * Resolved on the first getValue call through the store, extras and factory producers given in
     * the constructor; later calls return the same UserViewModel.
     */
    public final ViewModelLazy viewModel;

    public UserRegisterFragment() {
        // createViewModelLazy takes its producers in the order store, creation extras, factory,
        // which matches the three helper classes passed here.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new UserRegisterFragment$viewModels$default$1(this), new UserRegisterFragment$viewModels$default$2(this), new UserRegisterFragment$viewModels$default$3(this));
    }

    private final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModel.getValue();
    }

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view takes container's layout params but is not added to
        // container here.
        View view = inflater.inflate(R.layout.fragment_user_register, container, false);
        // Each required view is looked up in turn; id holds the one that was missing if none is bound.
        int id = R.id.textView2;
        if ((TextView) CoroutineHelper.findView(R.id.textView2, view) != null) {
            id = R.id.user_register_back;
            ImageView back = (ImageView) CoroutineHelper.findView(R.id.user_register_back, view);
            if (back != null) {
                id = R.id.user_register_btn;
                Button button = (Button) CoroutineHelper.findView(R.id.user_register_btn, view);
                if (button != null) {
                    id = R.id.user_register_code;
                    EditText code = (EditText) CoroutineHelper.findView(R.id.user_register_code, view);
                    if (code != null) {
                        id = R.id.user_register_edt;
                        EditText edt = (EditText) CoroutineHelper.findView(R.id.user_register_edt, view);
                        if (edt != null) {
                            id = R.id.user_register_l1;
                            if (CoroutineHelper.findView(R.id.user_register_l1, view) != null) {
                                id = R.id.user_register_l2;
                                if (CoroutineHelper.findView(R.id.user_register_l2, view) != null) {
                                    id = R.id.user_register_pwd;
                                    EditText pwd = (EditText) CoroutineHelper.findView(R.id.user_register_pwd, view);
                                    if (pwd != null) {
                                        id = R.id.user_register_pwd_icon;
                                        ImageView pwdIcon = (ImageView) CoroutineHelper.findView(R.id.user_register_pwd_icon, view);
                                        if (pwdIcon != null) {
                                            id = R.id.user_register_pwd_l2;
                                            if (CoroutineHelper.findView(R.id.user_register_pwd_l2, view) != null) {
                                                id = R.id.user_register_pwd_tv2;
                                                if ((TextView) CoroutineHelper.findView(R.id.user_register_pwd_tv2, view) != null) {
                                                    id = R.id.user_register_send_code;
                                                    TextView sendCode = (TextView) CoroutineHelper.findView(R.id.user_register_send_code,
                                                            view);
                                                    if (sendCode != null) {
                                                        id = R.id.user_register_tv1;
                                                        if ((TextView) CoroutineHelper.findView(R.id.user_register_tv1, view) != null) {
                                                            id = R.id.user_register_tv2;
                                                            if ((TextView) CoroutineHelper.findView(R.id.user_register_tv2, view)
                                                                    != null) {
                                                                // Reached only when all fourteen lookups succeed.
                                                                // Seven of those views are checked for presence but
                                                                // not kept. The root is cast to ConstraintLayout, so
                                                                // a layout with another root type throws
                                                                // ClassCastException.
                                                                this.binding = new UserRegisterBinding((ConstraintLayout) view, back, button,
                                                                        code, edt, pwd, pwdIcon, sendCode);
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
        // Example: if user_register_code is absent, id was last set to R.id.user_register_code,
        // and getResourceName gives its full package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeViewModel() {
        // Fetched once and captured by the observer below, so every result navigates with this
        // controller.
        final NavController navController = CoroutineHelper.findNavController(this);
        final UserRegisterBinding binding = (UserRegisterBinding) this.binding;
        // binding stays null until inflateLayout succeeds; returning here leaves resultLiveData
        // unobserved for this view.
        if (binding == null) {
            return;
        }
        // Tied to the view's lifecycle owner, so the adapter is dropped with the view and each new
        // view registers its own.
        getViewModel().resultLiveData.observe(getViewLifecycleOwner(), new RegisterObserverAdapter(new Function1() {
            @Override
            public Object invoke(Object obj) {
                // it is a Pair of a Number and a nullable Integer. A null second value skips both
                // branches, and a first value other than 0 matches neither branch.
                Pair it = (Pair) obj;
                Integer value;
                // Status 6: registration done, show the success page.
                if (((Number) it.getFirst()).intValue() == 0 && (value = (Integer) it.getSecond()) != null && value.intValue() == 6) {
                    Bundle bundle = new Bundle();
                    // UserSuccessFragment reads this titleName argument to set its title and to
                    // fill its success_template tip.
                    bundle.putString("titleName", UserRegisterFragment.this.getString(R.string.register_title));
                    // Passing null NavOptions leaves the action's own options in effect.
                    navController.navigate(R.id.action_userRegisterFragment_to_userSuccessFragment, bundle, null);
                } else if (((Number) it.getFirst()).intValue() == 0 && (value = (Integer) it.getSecond()) != null && value.intValue() == 3) {
                    // Status 3: start the resend countdown on the send-code button.
                    UserRegisterFragment userRegisterFragment = UserRegisterFragment.this;
                    final UserRegisterBinding userRegisterBinding = binding;
                    // Passes a per-count callback and a no-argument completion callback. They do
                    // the same work as the ForgetPwd and LoginPhone callback classes, but on this
                    // screen's binding.
                    userRegisterFragment.startCountdown(new Function1() {
                        @Override
                        public Object invoke(Object obj2) {
                            int count = ((Number) obj2).intValue();
                            // Example: a count of 30 becomes R.string.resend_code formatted with
                            // 30.
                            userRegisterBinding.sendCode.setText(UserRegisterFragment.this.getString(R.string.resend_code, Integer.valueOf(count)));
                            return Unit.INSTANCE;
                        }
                    }, new Function0() {
                        @Override
                        public Object invoke() {
                            // Makes the button clickable again before restoring the send_code
                            // label.
                            userRegisterBinding.sendCode.setClickable(true);
                            String string2 = UserRegisterFragment.this.getString(R.string.send_code);
                            userRegisterBinding.sendCode.setText(string2);
                            return Unit.INSTANCE;
                        }
                    });
                }
                // As on the forget-password screen, a result is cleared once seen: the shared
                // value outlives this view and would be handled again when the view comes back
                // (back from the success page would open it again).
                if (((Number) it.getFirst()).intValue() != -1) {
                    // Both values passed here are -1, and the guard above skips first value -1, so
                    // the cleared value passes through without another reset. Failures and
                    // statuses other than 6 and 3 are cleared just like those two.
                    RetrofitHelper.resetLiveData(-1, -1, getViewModel().resultLiveData);
                }
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public final void bindListeners() {
        // Looked up before the null check so it can be handed to the back button's listener.
        NavController navController = CoroutineHelper.findNavController(this);
        final UserRegisterBinding binding = (UserRegisterBinding) this.binding;
        // Returns without wiring any click when inflateLayout has not bound the views.
        if (binding == null) {
            return;
        }
        binding.back.setOnClickListener(new NavigateClickListener(navController, 13));
        // The register cases are each dispatcher's default branch: ClickHandler's submits, the
        // first DispatchClickListener's sends the code and DispatchClickListener2's toggles the
        // password.
        binding.button.setOnClickListener(new ClickHandler(15, binding, this));
        binding.sendCode.setOnClickListener(new DispatchClickListener(18, binding, this));
        // DispatchClickListener2 takes the fragment before the binding, the reverse of the two
        // calls above; keep that order when editing these lines.
        binding.pwdIcon.setOnClickListener(new DispatchClickListener2(15, this, binding));
    }
}
