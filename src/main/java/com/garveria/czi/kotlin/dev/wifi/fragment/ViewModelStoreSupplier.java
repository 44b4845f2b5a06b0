/*
 * Zero-argument function that returns RetrofitHelper.getViewModelStore for the fragment;
 * WifiDevInfoFragment passes it to createViewModelLazy as the store producer.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

    public final Fragment fragment;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.getViewModelStore(fragment, "requireActivity().viewModelStore");
    }
}
