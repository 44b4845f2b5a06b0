/*
 * Supplies the store producer for the UserViewModel lazy built in UserRegisterFragment's
 * constructor. invoke passes the captured fragment and a label string to
 * RetrofitHelper.getViewModelStore and returns the result.
 */
package com.garveria.czi.kotlin.user.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import helper.RetrofitHelper;

public final class UserRegisterFragment$viewModels$default$1 extends Lambda implements Function0 {
    public final Fragment fragment;

    public UserRegisterFragment$viewModels$default$1(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }
}
