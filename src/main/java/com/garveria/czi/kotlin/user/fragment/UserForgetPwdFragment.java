/*
 * Drives a password-reset form inside a BaseBindingFragment. inflateBinding builds a
 * UserForgetPwdBinding from a layout in which every listed view must exist. fillAccount prefills
 * the account field from shared preferences, and bindListeners attaches click handlers to the
 * form's buttons and icons. observeState reacts to the (state, status) pairs posted to
 * UserViewModel.resultLiveData: (0, 5) navigates to the success screen, (0, 4) starts a countdown,
 * and each pair whose state is not -1 is then reset to (-1, -1). The view model comes from a lazy
 * created in the instance initializer.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavController;

import app.fragment.coroutine.BaseBindingFragment;
import app.dialog.ClickRouter;
import app.dialog.DispatchClickListener;
import app.dialog.DispatchClickListener2;
import databinding.UserForgetPwdBinding;
import helper.RetrofitHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import navigation.CoroutineHelper;
import app.ui.user.ForgetPwdClickListener;
import app.user.vm.UserViewModel;

import com.garveria.czi.R;

public final class UserForgetPwdFragment extends BaseBindingFragment<UserForgetPwdBinding> {
    public static final int $stable = 8;
    /**
     * Produces the UserViewModel on first getValue; observeState and its callback both reach
     * resultLiveData through this same lazy.
     */
    public final ViewModelLazy viewModelLazy;
    public boolean sendingCode;
    public boolean submitting;

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters; every lookup below
        // searches inside this root.
        View root = inflater.inflate(R.layout.fragment_user_forget_pwd, container, false);
        // id is set before each lookup, so when a check fails the code falls out of the nesting
        // with id naming the first missing view. For example, if user_login_forge_icon2 is absent,
        // id stops there and the later ids are never tried.
        int id = R.id.textView2;
        TextView textView2 = (TextView) CoroutineHelper.findChildViewById(id, root);
        // Eighteen views must exist, but the binding keeps only root and nine of them; textView2,
        // the l1/l2/l4 views and the tv views are checked and then dropped.
        if (textView2 != null) {
            id = R.id.user_login_forge_icon;
            ImageView userLoginForgeIcon = (ImageView) CoroutineHelper.findChildViewById(id, root);
            if (userLoginForgeIcon != null) {
                id = R.id.user_login_forge_icon2;
                ImageView userLoginForgeIcon2 = (ImageView) CoroutineHelper.findChildViewById(id, root);
                if (userLoginForgeIcon2 != null) {
                    id = R.id.user_login_forge_l2;
                    View userLoginForgeL2 = CoroutineHelper.findChildViewById(id, root);
                    if (userLoginForgeL2 != null) {
                        id = R.id.user_login_forge_l4;
                        View userLoginForgeL4 = CoroutineHelper.findChildViewById(id, root);
                        if (userLoginForgeL4 != null) {
                            id = R.id.user_login_forge_tv2;
                            TextView userLoginForgeTv2 = (TextView) CoroutineHelper.findChildViewById(id, root);
                            if (userLoginForgeTv2 != null) {
                                id = R.id.user_login_forge_tv4;
                                TextView userLoginForgeTv4 = (TextView) CoroutineHelper.findChildViewById(id, root);
                                if (userLoginForgeTv4 != null) {
                                    id = R.id.user_login_forget_back;
                                    ImageView userLoginForgetBack = (ImageView) CoroutineHelper.findChildViewById(id, root);
                                    if (userLoginForgetBack != null) {
                                        id = R.id.user_login_forget_btn;
                                        Button userLoginForgetBtn = (Button) CoroutineHelper.findChildViewById(id, root);
                                        if (userLoginForgetBtn != null) {
                                            id = R.id.user_login_forget_code;
                                            EditText userLoginForgetCode = (EditText) CoroutineHelper.findChildViewById(id, root);
                                            if (userLoginForgetCode != null) {
                                                id = R.id.user_login_forget_edt;
                                                EditText userLoginForgetEdt = (EditText) CoroutineHelper.findChildViewById(id, root);
                                                if (userLoginForgetEdt != null) {
                                                    id = R.id.user_login_forget_l1;
                                                    View userLoginForgetL1 = CoroutineHelper.findChildViewById(id, root);
                                                    if (userLoginForgetL1 != null) {
                                                        id = R.id.user_login_forget_l2;
                                                        View userLoginForgetL2 = CoroutineHelper.findChildViewById(id, root);
                                                        if (userLoginForgetL2 != null) {
                                                            id = R.id.user_login_forget_repwd;
                                                            EditText userLoginForgetRepwd = (EditText) CoroutineHelper.findChildViewById(id, root);
                                                            if (userLoginForgetRepwd != null) {
                                                                id = R.id.user_login_forget_repwd2;
                                                                EditText userLoginForgetRepwd2 = (EditText) CoroutineHelper.findChildViewById(id, root);
                                                                if (userLoginForgetRepwd2 != null) {
                                                                    id = R.id.user_login_forget_send_code;
                                                                    TextView userLoginForgetSendCode = (TextView) CoroutineHelper.findChildViewById(id, root);
                                                                    if (userLoginForgetSendCode != null) {
                                                                        id = R.id.user_login_forget_tv1;
                                                                        TextView userLoginForgetTv1 = (TextView) CoroutineHelper.findChildViewById(id, root);
                                                                        if (userLoginForgetTv1 != null) {
                                                                            id = R.id.user_login_forget_tv2;
                                                                            TextView userLoginForgetTv2 = (TextView) CoroutineHelper.findChildViewById(id, root);
                                                                            if (userLoginForgetTv2 != null) {
                                                                                // Reached only after all eighteen lookups return
                                                                                // non-null views, which is the single path that sets
                                                                                // binding and skips the exception.
                                                                                this.binding = new UserForgetPwdBinding((ConstraintLayout) root,
                                                                                        userLoginForgeIcon, userLoginForgeIcon2, userLoginForgetBack,
                                                                                        userLoginForgetBtn, userLoginForgetCode, userLoginForgetEdt,
                                                                                        userLoginForgetRepwd, userLoginForgetRepwd2, userLoginForgetSendCode);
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
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void fillAccount() {
        // Reads the "account" entry from the same "cziAppDev" file UserActivity opens; a missing
        // entry gives the empty string, which just clears the field.
        String account = this.requireActivity().getSharedPreferences("cziAppDev", 0).getString("account", "");
        UserForgetPwdBinding viewBinding = this.binding;
        // With no binding yet the method does nothing instead of failing.
        if (viewBinding != null) {
            viewBinding.edt.setText(account);
        }
    }

    @Override
    public final void bindListeners() {
        UserForgetPwdBinding viewBinding = this.binding;
        if (viewBinding != null) {
            // Every handler gets this fragment, and all except back also get the binding, so they
            // can read the form fields and call back into the fragment.
            viewBinding.back.setOnClickListener(new ClickRouter(15, this));

            // The send-code view and icon2 both use ForgetPwdClickListener, built with the binding
            // and the fragment in opposite order.
            viewBinding.sendCode.setOnClickListener(new ForgetPwdClickListener(viewBinding, this));

            viewBinding.button.setOnClickListener(new DispatchClickListener(16, viewBinding, this));

            viewBinding.icon.setOnClickListener(new DispatchClickListener2(13, this, viewBinding));

            viewBinding.icon2.setOnClickListener(new ForgetPwdClickListener(this, viewBinding));
        }
    }

    @Override
    public final void observeState() {
        // Looked up once and captured by the callback, which navigates with it for as long as the
        // observer stays registered.
        NavController navController = CoroutineHelper.findNavController(this);
        UserForgetPwdBinding viewBinding = this.binding;
        if (viewBinding != null) {
            // Each posted value is a Pair whose first element is a Number read as an int state,
            // and whose second is an Integer status that may be null.
            final Function1 function = new Function1() {
                @Override
                public Object invoke(Object p1) {
                    Pair pair = (Pair) p1;
                    int state = ((Number) pair.getFirst()).intValue();
                    Object second = pair.getSecond();
                    Integer status;
                    // Example: (0, 5) navigates to the success screen with titleName set to the
                    // forget_password string. (0, 4) falls to the next branch. A null status fails
                    // both checks, so nothing but the reset below happens.
                    if (state == 0 &&
                            (status = (Integer) second) != null &&
                            status.intValue() == 5) {
                        Bundle args = new Bundle();
                        args.putString("titleName", getString(R.string.forget_password));
                        navController.navigate(R.id.action_userForgetPwdFragment_to_userSuccessFragment, args, null);
                    } else if (((Number) pair.getFirst()).intValue() == 0) {
                        status = (Integer) second;
                        if (status != null && status.intValue() == 4) {
                            // startCountdown comes from BaseBindingFragment; both callbacks are
                            // built from the binding and this fragment.
                            startCountdown(
                                    new ForgetPwdResendCallback(viewBinding, UserForgetPwdFragment.this),
                                    new ForgetPwdSendCodeReset(viewBinding, UserForgetPwdFragment.this)
                            );
                        }
                    }

                    // Read through the same lazy as observeState, so this is the very LiveData
                    // this callback observes.
                    MutableLiveData<Pair<Integer, Integer>> resultLiveData =
                            ((UserViewModel) viewModelLazy.getValue()).resultLiveData;
                    // Not for the reset value itself, which would otherwise call this again
                    // without end.
                    if (state != -1) {
                        // Posting (-1, -1) after handling means a pair such as (0, 4) is acted on
                        // once, not again when the observer is re-attached, because a newly active
                        // LiveData observer receives the current value.
                        RetrofitHelper.resetLiveData(-1, -1, resultLiveData);
                    }
                    return Unit.INSTANCE;
                }
            };

            // Observed with the view's lifecycle owner, so the observer is removed when the
            // fragment's view is destroyed and a recreated view registers a fresh one.
            LiveData resultLiveData = ((UserViewModel) this.viewModelLazy.getValue()).resultLiveData;
            LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
            resultLiveData.observe(lifecycleOwner, new FunctionObserver(function));
        }
    }

    {
        // Built in an instance initializer, so the lazy exists before any lifecycle callback.
        // createViewModelLazy takes the store, creation-extras and factory producers in that
        // order, and each producer passes this fragment to RetrofitHelper.
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new Function0<ViewModelStore>() {
                    @Override
                    public final ViewModelStore invoke() {
                        return RetrofitHelper.getViewModelStore(UserForgetPwdFragment.this,
                                "requireActivity().viewModelStore");
                    }
                },
                new Function0<CreationExtras>() {
                    @Override
                    public final CreationExtras invoke() {
                        return RetrofitHelper.getDefaultCreationExtras(UserForgetPwdFragment.this,
                                "requireActivity().defaultViewModelCreationExtras");
                    }
                },
                new Function0<ViewModelProvider.Factory>() {
                    @Override
                    public final ViewModelProvider.Factory invoke() {
                        return RetrofitHelper.getDefaultViewModelFactory(UserForgetPwdFragment.this,
                                "requireActivity().defaultViewModelProviderFactory");
                    }
                });
    }
}
