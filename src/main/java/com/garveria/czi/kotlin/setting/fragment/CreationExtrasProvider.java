/*
 * A no-argument function that ViewModelLazy calls when SettingFeedbackDetailFragment's
 * SettingViewModel is first created. It returns the creation extras that RetrofitHelper resolves
 * for the held fragment, and the string is passed to that helper as given.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import helper.RetrofitHelper;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getDefaultCreationExtras(this.fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
