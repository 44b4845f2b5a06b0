package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.LambdaBase;

import function.Function0;

import provider.RetrofitHelper;

/**
 * Supplies the CreationExtras for the lazy SettingViewModel. Like the store producer, it runs only
 * on first access.
 */
public final class CreationExtrasProvider extends LambdaBase implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getDefaultViewModelCreationExtras(this.fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
