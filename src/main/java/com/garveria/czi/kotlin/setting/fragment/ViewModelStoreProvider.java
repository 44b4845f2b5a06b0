package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.LambdaBase;

import function.Function0;

import provider.RetrofitHelper;

/**
 * Supplies the ViewModelStore for the lazy SettingViewModel. It is called only when the ViewModel
 * is first read.
 */
public final class ViewModelStoreProvider extends LambdaBase implements Function0 {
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
