package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.m_2;

/**
 * Store supplier handed to WifiDevInfoFragment's view model delegate, along with the extras and
 * factory suppliers.
 */
public final class ViewModelStoreSupplier extends m_2 implements n9.a_2 {

    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return a4.a_2.h(fragment, "requireActivity().viewModelStore");
    }
}
