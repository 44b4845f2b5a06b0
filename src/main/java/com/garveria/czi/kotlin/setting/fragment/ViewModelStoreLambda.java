/*
 * Supplies the ViewModelStore for a lazily created view model by returning what
 * RetrofitHelper.activityViewModelStore yields for the stored fragment; the string argument is
 * passed through unchanged.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.fragment.app.Fragment;

import helper.RetrofitHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        return RetrofitHelper.activityViewModelStore(fragment, "requireActivity().viewModelStore");
    }

    public ViewModelStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
