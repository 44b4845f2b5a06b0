package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import function.a_2;
import app.util.collect.m_2;

/**
 * Supplies the store for the fragment's common view model through RetrofitHelper.
 */
public final class FragmentStoreProvider extends m_2
        implements a_2 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        // The string is the message passed to the helper; the store is looked up only when
        // invoked.
        return RetrofitHelper.requireViewModelStore(this.fragment, "requireActivity().viewModelStore");
    }

    public FragmentStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
