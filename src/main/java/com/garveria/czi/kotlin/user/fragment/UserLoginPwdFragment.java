/*
 * Builds the account-and-password login screen in the same order as the phone login screen.
 * inflateBinding collects the required views into a UserLoginPwdBinding. fillSavedAccount prefills
 * the account field, setListeners wires the navigation links, login button and icon, and
 * observeViewModel watches UserViewModel's resultLiveData. Each of the later three methods depends
 * on inflateBinding having set this.binding and does nothing while it is null. Only the result
 * pair (0, 0) is acted on here, and this screen never resets the result after reading it.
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
import app.dialog.DispatchClickListener;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.NavClickListener;
import app.user.vm.UserViewModel;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import databinding.UserLoginPwdBinding;

import helper.RetrofitHelper;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

public final class UserLoginPwdFragment extends BaseBindingFragment<UserLoginPwdBinding> {
    public static final int defaultCode = 0;
    public static final int $stable = 8;

    /**
     * The view model is created lazily on the first getValue() call, using the store, extras and
     * factory returned by the RetrofitHelper lambdas.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(UserViewModel.class),
                () -> RetrofitHelper.getViewModelStore(this, "requireActivity().viewModelStore"),
                () -> RetrofitHelper.getDefaultCreationExtras(this, "requireActivity().defaultViewModelCreationExtras"),
                () -> RetrofitHelper.getDefaultViewModelFactory(this, "requireActivity().defaultViewModelProviderFactory")
    );
    public boolean isInitialized;

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching to container, and its root is later cast to
        // ConstraintLayout for the binding. A layout whose root is a different type would fail
        // that cast.
        View view = inflater.inflate(R.layout.fragment_user_login_pwd, container, false);
        // Each missing view sets id and ends the chain, so only the first absent view, in the
        // order checked, is reported.
        int id;
        EditText editText = ((EditText) CoroutineHelper.findView(R.id.user_login_pwd_account, view));
        if (editText != null) {
            ImageView imageView = (ImageView) CoroutineHelper.findView(R.id.user_login_pwd_back, view);
            if (imageView != null) {
                Button button = ((Button) CoroutineHelper.findView(R.id.user_login_pwd_btn, view));
                if (button != null) {
                    TextView textView = ((TextView) CoroutineHelper.findView(R.id.user_login_pwd_forget_pwd, view));
                    if (textView != null) {
                        ImageView imageView2 = (ImageView) CoroutineHelper.findView(R.id.user_login_pwd_icon, view);
                        if (imageView2 != null) {
                            // The l1, l2, title, tv1 and tv2 views are checked for presence only
                            // and never reach the binding. A layout missing any of them still
                            // throws.
                            if (CoroutineHelper.findView(R.id.user_login_pwd_l1, view) != null) {
                                if (CoroutineHelper.findView(R.id.user_login_pwd_l2, view) != null) {
                                    EditText editText2 = ((EditText) CoroutineHelper.findView(R.id.user_login_pwd_password, view));
                                    if (editText2 != null) {
                                        TextView textView2 = ((TextView) CoroutineHelper.findView(R.id.user_login_pwd_phone, view));
                                        if (textView2 != null) {
                                            TextView textView3 = ((TextView) CoroutineHelper.findView(R.id.user_login_pwd_register, view));
                                            if (textView3 != null) {
                                                if (CoroutineHelper.findView(R.id.user_login_pwd_title, view) != null) {
                                                    if (CoroutineHelper.findView(R.id.user_login_pwd_tv1, view) != null) {
                                                        if (CoroutineHelper.findView(R.id.user_login_pwd_tv2, view) != null) {
                                                            // Nine views make up the binding: the root, the two
                                                            // edit fields, both images, the button and three
                                                            // text links.
                                                            this.binding = new UserLoginPwdBinding((ConstraintLayout) view, editText, imageView, button, textView, imageView2, editText2, textView2, textView3);
                                                            return;
                                                        }
                                                        id = R.id.user_login_pwd_tv2;
                                                    } else {
                                                        id = R.id.user_login_pwd_tv1;
                                                    }
                                                } else {
                                                    id = R.id.user_login_pwd_title;
                                                }
                                            } else {
                                                id = R.id.user_login_pwd_register;
                                            }
                                        } else {
                                            id = R.id.user_login_pwd_phone;
                                        }
                                    } else {
                                        id = R.id.user_login_pwd_password;
                                    }
                                } else {
                                    id = R.id.user_login_pwd_l2;
                                }
                            } else {
                                id = R.id.user_login_pwd_l1;
                            }
                        } else {
                            id = R.id.user_login_pwd_icon;
                        }
                    } else {
                        id = R.id.user_login_pwd_forget_pwd;
                    }
                } else {
                    id = R.id.user_login_pwd_btn;
                }
            } else {
                id = R.id.user_login_pwd_back;
            }
        } else {
            id = R.id.user_login_pwd_account;
        }

        // The full resource name of the first missing view becomes part of the
        // NullPointerException message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));    }

    @Override
    public final void fillSavedAccount() {
        // This reads the same "cziAppDev" file and "account" key as the phone login screen, so
        // both screens show the same stored value. An absent key yields "", which leaves the field
        // empty.
        String string = requireActivity().getSharedPreferences("cziAppDev", 0).getString("account", "");
        UserLoginPwdBinding userLoginPhoneBinding = this.binding;
        if (userLoginPhoneBinding != null) {
            userLoginPhoneBinding.userLoginPwdAccount.setText(string);
        }
    }

    @Override
    public final void setListeners() {
        // The phone link and the back arrow both use NavigateClickListener and differ only in
        // their integer argument. The login button receives the binding and this fragment, and the
        // icon receives the same two in the opposite order.
        NavController navController = CoroutineHelper.findNavController(this);
        UserLoginPwdBinding binding = this.binding;
        if (binding != null) {
            binding.userLoginPwdPhone.setOnClickListener(new NavigateClickListener(navController, 11));
            binding.userLoginPwdForgetPwd.setOnClickListener(new NavigationClickListener(navController, 9));
            binding.userLoginPwdRegister.setOnClickListener(new NavClickListener(navController, 8));
            binding.userLoginPwdBack.setOnClickListener(new NavigateClickListener(navController, 12));
            binding.userLoginPwdBtn.setOnClickListener(new ClickHandler(14, binding, this));
            binding.userLoginPwdIcon.setOnClickListener(new DispatchClickListener(17, this, binding));
        }
    }

    @Override
    public final void observeViewModel() {
        UserLoginPwdBinding binding = this.binding;
        if (binding != null) {
            // Observing with the view's lifecycle owner ties this observer to the view's lifetime.
            // It is removed when the view is destroyed and added again on the next call.
            LiveData resultLiveData = ((UserViewModel) viewModel.getValue()).resultLiveData;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            resultLiveData.observe(viewLifecycleOwner, new LoginResultObserver(
                    value -> {
                        Pair item = (Pair) value;
                        // Any first value other than 0 is ignored, whatever the second element
                        // holds.
                        if (((Number) item.getFirst()).intValue() == 0) {
                            Integer code = (Integer) item.getSecond();
                            // The null check comes before unboxing, so (0, null) is ignored rather
                            // than throwing. Codes other than 0, such as (0, 3), also leave the
                            // screen unchanged.
                            if (code != null && code.intValue() == 0) {
                                Intent intent = new Intent(UserLoginPwdFragment.this.requireActivity(), DeviceTypeSelectorActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK
                                intent.setFlags(32768 | 268435456);
                                // Together, the two flags clear the current task, so this login
                                // screen is removed from the back stack once
                                // DeviceTypeSelectorActivity opens.
                                UserLoginPwdFragment.this.requireActivity().startActivity(intent);
                            }
                        }
                        // The Function1 contract needs a return value, and Unit.INSTANCE means
                        // none.
                        return Unit.INSTANCE;
                    }
            ));
        }
    }
}
