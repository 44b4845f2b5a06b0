/*
 * Zero-argument function that returns RetrofitHelper.requireViewModelFactory for the captured
 * fragment, the same call FragmentFactoryProvider makes; it is the factory producer of
 * SettingCommonFragment's SocketViewModel lazy.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.requireViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public ParentFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
