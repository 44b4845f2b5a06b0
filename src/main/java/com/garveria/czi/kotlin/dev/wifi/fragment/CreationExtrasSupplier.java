package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.fragment.app.Fragment;

import app.util.collect.m_2;

/**
 * Creation extras supplier handed to WifiDevInfoFragment's view model delegate, along with the
 * store and factory suppliers.
 */
public final class CreationExtrasSupplier extends m_2 implements n9.a_2 {

     public final Fragment fragment;

     public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return a4.a_2.i(fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
