/*
 * Builds the phone-number login screen. inflateBinding inflates the layout and gathers its views
 * into a UserLoginPhoneBinding. fillSavedAccount prefills the number field from shared
 * preferences, and setListeners attaches click handlers and navigation. observeViewModel reacts to
 * Pair results posted on UserViewModel's resultLiveData. Those three methods read this.binding and
 * do nothing while it is null, so they depend on inflateBinding having run first.
 */
package com.garveria.czi.kotlin.user.fragment;

import android.content.Intent;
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
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;

import app.callbacks.NavigateClickListener;
import app.callbacks.NavigationClickListener;
import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener2;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.NavClickListener;
import app.user.vm.UserViewModel;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import databinding.UserLoginPhoneBinding;

import helper.RetrofitHelper;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

public final class UserLoginPhoneFragment extends BaseBindingFragment<UserLoginPhoneBinding> {
    public static final int defaultCode = 0;

    /**
     * createViewModelLazy builds nothing until getValue() is first called. At that point the three
     * lambdas supply the store, creation extras and factory through RetrofitHelper.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class),
            () -> RetrofitHelper.getViewModelStore(this, "requireActivity().viewModelStore"),
                () -> RetrofitHelper.getDefaultCreationExtras(this, "requireActivity().defaultViewModelCreationExtras"),
                () -> RetrofitHelper.getDefaultViewModelFactory(this, "requireActivity().defaultViewModelProviderFactory"));

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false keeps the view detached from container, so the fragment framework can add
        // it later. The root must be a ConstraintLayout because it is cast to one for the binding.
        View view = inflater.inflate(R.layout.fragment_user_login_phone, container, false);
        // The checks run one after another and stop at the first missing view, so id holds only
        // that first missing view. For example, if the back arrow is absent, id is
        // user_login_phone_back and no later view is looked up.
        int id;
        TextView textView = ((TextView) CoroutineHelper.findView(R.id.textView2, view));
        if (textView != null) {
            ImageView imageView = (ImageView) CoroutineHelper.findView(R.id.user_login_phone_back, view);
            if (imageView != null) {
                Button button = ((Button) CoroutineHelper.findView(R.id.user_login_phone_btn, view));
                if (button != null) {
                    EditText editText = ((EditText) CoroutineHelper.findView(R.id.user_login_phone_code, view));
                    if (editText != null) {
                        EditText editText2 = ((EditText) CoroutineHelper.findView(R.id.user_login_phone_edt, view));
                        if (editText2 != null) {
                            TextView textView2 = ((TextView) CoroutineHelper.findView(R.id.user_login_phone_forget_pwd, view));
                            if (textView2 != null) {
                                // The l1, l2, tv1 and tv2 views are only tested for presence and
                                // are not stored in the binding. Even so, a layout without them
                                // still fails to bind.
                                if (CoroutineHelper.findView(R.id.user_login_phone_l1, view) != null) {
                                    if (CoroutineHelper.findView(R.id.user_login_phone_l2, view) != null) {
                                        TextView textView3 = ((TextView) CoroutineHelper.findView(R.id.user_login_phone_pwd, view));
                                        if (textView3 != null) {
                                            TextView textView4 = ((TextView) CoroutineHelper.findView(R.id.user_login_phone_register, view));
                                            if (textView4 != null) {
                                                TextView textView5 = ((TextView) CoroutineHelper.findView(R.id.user_login_phone_send_code, view));
                                                if (textView5 != null) {
                                                    if (CoroutineHelper.findView(R.id.user_login_phone_tv1, view) != null) {
                                                        if (CoroutineHelper.findView(R.id.user_login_phone_tv2, view) != null) {
                                                            this.binding = new UserLoginPhoneBinding((ConstraintLayout) view, imageView, button, editText, editText2, textView2, textView3, textView4, textView5);
                                                            return;
                                                        }
                                                        id = R.id.user_login_phone_tv2;
                                                    } else {
                                                        id = R.id.user_login_phone_tv1;
                                                    }
                                                } else {
                                                    id = R.id.user_login_phone_send_code;
                                                }
                                            } else {
                                                id = R.id.user_login_phone_register;
                                            }
                                        } else {
                                            id = R.id.user_login_phone_pwd;
                                        }
                                    } else {
                                        id = R.id.user_login_phone_l2;
                                    }
                                } else {
                                    id = R.id.user_login_phone_l1;
                                }
                            } else {
                                id = R.id.user_login_phone_forget_pwd;
                            }
                        } else {
                            id = R.id.user_login_phone_edt;
                        }
                    } else {
                        id = R.id.user_login_phone_code;
                    }
                } else {
                    id = R.id.user_login_phone_btn;
                }
            } else {
                id = R.id.user_login_phone_back;
            }
        } else {
            id = R.id.textView2;
        }

        // getResourceName returns the full package:type/entry name, so the exception message names
        // the exact view the layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));    }

    @Override
    public final void fillSavedAccount() {
        // Mode 0 is MODE_PRIVATE. When no "account" key is stored, the "" default leaves the field
        // empty rather than passing null to setText.
        String string = requireActivity().getSharedPreferences("cziAppDev", 0).getString("account", "");
        UserLoginPhoneBinding userLoginPhoneBinding = this.binding;
        if (userLoginPhoneBinding != null) {
            userLoginPhoneBinding.userLoginPhoneEdt.setText(string);
        }
    }

    @Override
    public final void setListeners() {
        // The NavController is looked up once and shared by the four navigation listeners. The
        // send-code and login buttons instead receive the binding and this fragment. Each
        // handler's integer argument is passed through unchanged.
        NavController navController = CoroutineHelper.findNavController(this);
        UserLoginPhoneBinding binding = this.binding;
        if (binding != null) {
            binding.userLoginPhoneSendCode.setOnClickListener(new DispatchClickListener2(14, binding, this));
            binding.userLoginPhoneBtn.setOnClickListener(new ClickHandler(13, binding, this));
            binding.userLoginPhoneBack.setOnClickListener(new NavClickListener(navController, 6));
            binding.userLoginPhonePwd.setOnClickListener(new NavigateClickListener(navController, 10));
            binding.userLoginPhoneRegister.setOnClickListener(new NavigationClickListener(navController, 8));
            binding.userLoginPhoneForgetPwd.setOnClickListener(new NavClickListener(navController, 7));
        }
    }

    @Override
    public final void observeViewModel() {
        UserLoginPhoneBinding binding = this.binding;
        if (binding != null) {
            // The observer is tied to the view's lifecycle owner, not the fragment's. LiveData
            // therefore drops it when the view is destroyed, and the next observeViewModel call
            // registers a fresh one.
            LiveData resultLiveData = ((UserViewModel) viewModel.getValue()).resultLiveData;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            resultLiveData.observe(viewLifecycleOwner, new LoginResultObserver(
                    value -> {
                        // The first element of the pair is read as a Number and the second is cast
                        // to Integer.
                        Pair item = (Pair) value;
                        int intValue = ((Number) item.getFirst()).intValue();
                        Object obj = item.getSecond();
                        Integer code;
                        // Only the exact pair (0, 7) opens DeviceTypeSelectorActivity. A null
                        // second value fails the null test before any unboxing, so (0, null) skips
                        // this branch and the next one.
                        if (intValue == 0 && (code = (Integer) obj) != null && code.intValue() == 7) {
                            Intent intent = new Intent(UserLoginPhoneFragment.this.requireActivity(), DeviceTypeSelectorActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK
                            intent.setFlags(32768 | 268435456);
                            // The activity is started from the host activity. With the flags
                            // above, the existing task is cleared, so back navigation cannot
                            // return to this screen.
                            UserLoginPhoneFragment.this.requireActivity().startActivity(intent);
                        } else if (((Number) item.getFirst()).intValue() == 0) {
                            Integer resultCode = (Integer) obj;
                            // Among the remaining pairs with first value 0, only (0, 3) starts the
                            // countdown. startCountdown is given two callbacks, each built around
                            // the binding and this fragment.
                            if (resultCode != null && 3 == resultCode.intValue()) {
                                UserLoginPhoneFragment fragment = UserLoginPhoneFragment.this;
                                fragment.startCountdown(
                                        new LoginPhoneResendCallback(binding, fragment),
                                        new LoginPhoneSendCodeReset(binding, fragment)
                                );
                            }
                        }
                        // As on the forget-password screen, a result is cleared once seen, so that
                        // it does not start a countdown again on the next screen that observes.
                        if (((Number) item.getFirst()).intValue() != -1) {
                            // A pair whose first value is -1, such as the (-1, -1) written here,
                            // matches no branch above and skips this call. Observing that pair
                            // therefore has no effect.
                            RetrofitHelper.resetLiveData(-1, -1, ((UserViewModel) viewModel.getValue()).resultLiveData);
                        }
                        // Function1 must return a value, so Unit.INSTANCE stands for "no result".
                        return Unit.INSTANCE;
                    }
            ));
        }
    }
}
