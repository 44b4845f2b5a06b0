package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.LambdaBase;

import function.Function0;

import provider.RetrofitHelper;

/**
 * Supplies the factory that builds SettingViewModel. It runs only on first access, together with
 * the store and extras producers.
 */
public final class ViewModelFactoryProvider extends LambdaBase implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getDefaultViewModelProviderFactory(this.fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
