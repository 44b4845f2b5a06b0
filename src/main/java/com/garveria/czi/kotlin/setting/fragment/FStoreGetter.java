/*
 * Supplies, when invoked, the ViewModelStore for SettingDevFragment's SettingViewModel lazy view
 * model. It passes the stored fragment and a label naming the activity's store to
 * RetrofitHelper.activityViewModelStore.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import helper.RetrofitHelper;
import kotlin.jvm.internal.Lambda;

public final class FStoreGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }

    public FStoreGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
