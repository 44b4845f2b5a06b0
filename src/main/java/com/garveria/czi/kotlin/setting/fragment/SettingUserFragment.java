/*
 * Builds the account settings screen. inflateBinding inflates the layout, checks that every
 * required child view exists, wraps four of them and the root in a SettingUserBinding, then shows
 * the masked account and seeds UserViewModel from the "cziAppDev" preferences. bindClickListeners
 * attaches three navigation listeners to that binding, so it has an effect only after
 * inflateBinding has set it. The view model comes from a lazy delegate and is created on its first
 * getValue inside inflateBinding.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import app.fragment.coroutine.BaseBindingFragment;
import callbacks.RouteClickListener;
import app.callbacks.NavigationClickListener;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.entity.UserTokenInfo;
import com.google.gson.Gson;
import databinding.SettingUserBinding;
import app.setting.handler.NavClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.navigation.NavController;
import navigation.CoroutineHelper;
import app.user.vm.UserViewModel;

public final class SettingUserFragment extends BaseBindingFragment<SettingUserBinding> {
    public static final int STABLE;
    public static final int defaultFlag = 0;
    /**
     * The three lambdas fill the store, extras and factory producer slots of createViewModelLazy
     * in that order, and each is called only when the view model is first needed.
     */
    public final ViewModelLazy viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreLambda(this),
            new CreationExtrasLambda(this), new ViewModelFactoryLambda(this));

    static {
        STABLE = 0;
    }

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Because attachToRoot is false, the view returned is the layout's own root, not the
        // container.
        View view = inflater.inflate(R.layout.fragment_setting_user, container, false);
        // missingId is moved to each id just before its lookup, so a null result falls through to
        // the throw naming the id that failed; a layout without set_user_head throws naming
        // set_user_head.
        int missingId = R.id.set_user_account;
        // All fourteen ids must exist, even though only four child views are kept in the binding.
        if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_user_account, view) != null) {
            missingId = R.id.set_user_back;
            ImageView backView = (ImageView) CoroutineHelper.findChildViewById(R.id.set_user_back, view);
            if (backView != null) {
                missingId = R.id.set_user_cancel_account;
                TextView cancelAccountView = (TextView) CoroutineHelper.findChildViewById(R.id.set_user_cancel_account, view);
                if (cancelAccountView != null) {
                    missingId = R.id.set_user_head;
                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_user_head, view) != null) {
                        missingId = R.id.set_user_img1;
                        if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_user_img1, view) != null) {
                            missingId = R.id.set_user_img2;
                            if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_user_img2, view) != null) {
                                missingId = R.id.set_user_modify_pwd;
                                ConstraintLayout modifyPwdLayout = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_user_modify_pwd, view);
                                if (modifyPwdLayout != null) {
                                    missingId = R.id.set_user_panel1;
                                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_user_panel1, view) != null) {
                                        missingId = R.id.set_user_phone;
                                        TextView phoneView = (TextView) CoroutineHelper.findChildViewById(R.id.set_user_phone, view);
                                        if (phoneView != null) {
                                            missingId = R.id.set_user_title;
                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.set_user_title, view) != null) {
                                                missingId = R.id.set_user_tv1;
                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.set_user_tv1, view) != null) {
                                                    missingId = R.id.set_user_tv2;
                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.set_user_tv2, view) != null) {
                                                        missingId = R.id.set_user_tv3;
                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.set_user_tv3, view) != null) {
                                                            missingId = R.id.set_user_v1;
                                                            if (CoroutineHelper.findChildViewById(R.id.set_user_v1, view) != null) {
                                                                // The layout root must be a ConstraintLayout, or
                                                                // this cast throws ClassCastException.
                                                                binding = new SettingUserBinding((ConstraintLayout) view, backView,
                                                                        cancelAccountView, modifyPwdLayout, phoneView);
                                                                SharedPreferences sharedPreferences = requireActivity()
                                                                        .getSharedPreferences("cziAppDev", 0);
                                                                SettingUserBinding userBinding = binding;
                                                                ViewModelLazy viewModelLazy = viewModel$delegate;
                                                                if (userBinding != null) {
                                                                    // A missing key yields the empty default, so account
                                                                    // is non-null here and the check below passes.
                                                                    String account = sharedPreferences.getString("account", "");
                                                                    Intrinsics.checkNotNull(account);
                                                                    // head is at most the first 3 characters and tail
                                                                    // starts at index 7, or at the end if the account is
                                                                    // shorter, so characters 3 to 6 are hidden. For
                                                                    // example, "12345678901" becomes "123****8901",
                                                                    // "12345" becomes "123****" and "" becomes "****".
                                                                    String head = account.substring(0, Math.min(3, account.length()));
                                                                    Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                                                                    String tail = account.substring(Math.min(7, account.length()), account.length());
                                                                    Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
                                                                    // Mask the middle digits of the account number
                                                                    String masked = head + "****" + tail;
                                                                    // Only the masked form reaches the screen, while the
                                                                    // view model gets the full, unmasked account.
                                                                    userBinding.setUserPhone.setText(masked);
                                                                    ((UserViewModel) viewModelLazy.getValue()).testMobile = account;
                                                                }
                                                                // Token info is restored only when the stored JSON
                                                                // is non-empty; otherwise userTokenInfo keeps
                                                                // whatever the view model already held.
                                                                String tokenJson = sharedPreferences.getString("userTokenInfo", "");
                                                                Intrinsics.checkNotNull(tokenJson);
                                                                // Gson throws JsonSyntaxException if the stored text
                                                                // is not valid JSON for UserTokenInfo, and that
                                                                // exception escapes inflateBinding.
                                                                if (tokenJson.length() > 0) {
                                                                    ((UserViewModel) viewModelLazy.getValue()).userTokenInfo = new Gson()
                                                                            .fromJson(tokenJson, UserTokenInfo.class);
                                                                }
                                                                // Returning here skips the throw below, which is
                                                                // reached only when some lookup came back null.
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
        // getResourceName gives the full package:type/entry name of the failing id, so the message
        // points to the exact view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindClickListeners() {
        // One NavController is looked up and handed to all three listeners.
        NavController navController = CoroutineHelper.findNavController(this);
        SettingUserBinding userBinding = binding;
        // binding stays null until inflateBinding succeeds, and in that case no listener is
        // attached and no error is raised.
        if (userBinding != null) {
            userBinding.setUserBack.setOnClickListener(new NavClickListener(navController, 5));
            userBinding.setUserCancelAccount.setOnClickListener(new RouteClickListener(navController, 9));
            userBinding.setUserModifyPwd.setOnClickListener(new NavigationClickListener(navController, 7));
        }
    }

    @Override
    public final void observeViewModel() {}
}
