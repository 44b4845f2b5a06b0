/*
 * Kotlin function object that, when invoked, returns RetrofitHelper.activityViewModelStore for the
 * held fragment; SettingHomeFragment's view-model lazy keeps UserViewModel in that store.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import helper.RetrofitHelper;

public final class StoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public StoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }
}
