/*
 * Zero-argument function that returns RetrofitHelper.getViewModelFactory for the fragment;
 * WifiDevInfoFragment passes it to createViewModelLazy as the factory producer.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
