/*
 * Supplies the CreationExtras for a lazily created view model by returning what
 * RetrofitHelper.activityCreationExtras yields for the stored fragment; the string argument is
 * passed through as given.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityCreationExtras(fragment, "requireActivity().defaultViewModelCreationExtras");
    }
}
