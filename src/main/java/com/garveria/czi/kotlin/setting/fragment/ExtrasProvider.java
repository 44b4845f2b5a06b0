/*
 * Kotlin function object that, when invoked, returns RetrofitHelper.activityCreationExtras for the
 * held fragment; SettingHomeFragment's view-model lazy uses it as its source of creation extras.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import helper.RetrofitHelper;

public final class ExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityCreationExtras(this.fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
