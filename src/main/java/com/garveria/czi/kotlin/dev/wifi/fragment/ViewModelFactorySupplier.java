package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.m_2;

/**
 * Factory supplier handed to WifiDevInfoFragment's view model delegate, along with the store and
 * extras suppliers.
 */
public final class ViewModelFactorySupplier extends m_2 implements n9.a_2 {

    public final Fragment fragment;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return a4.a_2.g(fragment, "requireActivity().defaultViewModelProviderFactory");
    }
}
