/*
 * Zero-argument function that returns RetrofitHelper.requireViewModelStore for the captured
 * fragment, the same call as FragmentStoreProvider; as SocketViewModel's store producer it picks
 * that view model's store.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.requireViewModelStore(fragment, "requireActivity().viewModelStore");
    }

    public ParentStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
