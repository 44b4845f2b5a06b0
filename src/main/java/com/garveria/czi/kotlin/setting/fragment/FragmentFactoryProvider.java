/*
 * Zero-argument function that returns whatever RetrofitHelper.requireViewModelFactory yields for
 * the captured fragment; it is the factory producer of SettingCommonFragment's Mp120Vm lazy and
 * runs only on first access.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.requireViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public FragmentFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
