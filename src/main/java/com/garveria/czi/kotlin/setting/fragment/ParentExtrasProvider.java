/*
 * Zero-argument function that returns RetrofitHelper.requireCreationExtras for the captured
 * fragment, the same call FragmentExtrasProvider makes; it is the extras producer of
 * SettingCommonFragment's SocketViewModel lazy.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParentExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ParentExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.requireCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
