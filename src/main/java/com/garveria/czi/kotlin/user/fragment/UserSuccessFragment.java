/*
 * Shows the confirmation page reached after a finished flow. inflateLayout checks five views and
 * binds four of them with the root into UserSuccessBinding. It then uses an optional titleName
 * argument as the title and inside R.string.success_template for the tip. bindListeners routes the
 * back and main buttons to navigation listeners, and observeViewModel does nothing.
 * UserRegisterFragment sends R.string.register_title as titleName.
 */
package com.garveria.czi.kotlin.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavController;

import app.fragment.coroutine.BaseBindingFragment;

import app.callbacks.NavigationClickListener;

import com.garveria.czi.R;

import databinding.UserSuccessBinding;

import app.setting.handler.NavClickListener;

import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

import app.user.vm.UserViewModel;

public final class UserSuccessFragment extends BaseBindingFragment<UserSuccessBinding> {
    public static final int DEFAULT_VALUE = 0;

    public UserSuccessFragment() {
        FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new UserSuccessFragment$special$$inlined$viewModels$default$1(this), new UserSuccessFragment$special$$inlined$viewModels$default$2(this), new UserSuccessFragment$special$$inlined$viewModels$default$3(this));
    }

    @Override
    public final void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_success, container, false);
        // Each required view is looked up in turn; id holds the one that was missing if none is bound.
        int id = R.id.user_success_back;
        ImageView back = (ImageView) CoroutineHelper.findView(R.id.user_success_back, view);
        if (back != null) {
            id = R.id.user_success_btn;
            Button button = (Button) CoroutineHelper.findView(R.id.user_success_btn, view);
            if (button != null) {
                id = R.id.user_success_img1;
                if ((ImageView) CoroutineHelper.findView(R.id.user_success_img1, view) != null) {
                    id = R.id.user_success_tip;
                    TextView tip = (TextView) CoroutineHelper.findView(R.id.user_success_tip, view);
                    if (tip != null) {
                        id = R.id.user_success_title;
                        TextView title = (TextView) CoroutineHelper.findView(R.id.user_success_title, view);
                        if (title != null) {
                            // binding is assigned before the argument step, so a failure while
                            // reading arguments still leaves the views bound.
                            this.binding = new UserSuccessBinding((ConstraintLayout) view, back, button, tip, title);
                            try {
                                // requireArguments throws IllegalStateException when no bundle was
                                // supplied, and the catch below absorbs it.
                                String titleName = requireArguments().getString("titleName");
                                // A bundle without titleName yields null, so both texts stay as
                                // inflated.
                                if (titleName != null) {
                                    ((UserSuccessBinding) this.binding).title.setText(titleName);
                                    ((UserSuccessBinding) this.binding).tip.setText(getString(R.string.success_template, titleName));
                                }
                            } catch (Exception e) {
                                // Missing or invalid arguments leave the default texts in place.
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Example: with user_success_tip absent, id still holds R.id.user_success_tip, and the
        // message carries that full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeViewModel() {
    }

    @Override
    public final void bindListeners() {
        NavController navController = CoroutineHelper.findNavController(this);
        UserSuccessBinding binding = (UserSuccessBinding) this.binding;
        // Without a binding nothing is wired, so inflateLayout must have run first.
        if (binding == null) {
            return;
        }
        // The back icon and the main button use different listener classes; each gets the same
        // NavController and its own selector value.
        binding.back.setOnClickListener(new NavigationClickListener(navController, 10));
        binding.button.setOnClickListener(new NavClickListener(navController, 9));
    }
}
