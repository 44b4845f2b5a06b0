/*
 * Zero-argument function that returns the ViewModelStore RetrofitHelper.requireViewModelStore
 * gives for the captured fragment; as the store producer of SettingCommonFragment's Mp120Vm lazy,
 * it decides which store keeps that view model.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStoreProvider extends Lambda
        implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.requireViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }

    public FragmentStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
