/*
 * A no-argument function that ViewModelLazy calls to get the ViewModelStore holding
 * SettingFeedbackDetailFragment's SettingViewModel, as RetrofitHelper returns it for the held
 * fragment.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import helper.RetrofitHelper;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }
}
