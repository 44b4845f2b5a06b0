/*
 * Kotlin function object that, when invoked, returns RetrofitHelper.activityViewModelFactory for
 * the held fragment; SettingHomeFragment's view-model lazy uses it as the factory that builds
 * UserViewModel.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import helper.RetrofitHelper;

public final class FactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityViewModelFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
