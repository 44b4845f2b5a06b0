/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model by returning what
 * RetrofitHelper.activityViewModelFactory yields for the stored fragment; the string argument is
 * passed through as given.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityViewModelFactory(fragment, "requireActivity().defaultViewModelProviderFactory");
    }

    public ViewModelFactoryLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
