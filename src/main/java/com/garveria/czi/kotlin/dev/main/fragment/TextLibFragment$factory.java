/*
 * Supplies the hosting activity's default ViewModel factory for TextLibFragment's view model. The
 * fragment must be attached when this is invoked.
 */
package com.garveria.czi.kotlin.dev.main.fragment;

import androidx.fragment.app.Fragment;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextLibFragment$factory extends Lambda implements Function0 {
    public final Fragment fragment;

    public TextLibFragment$factory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
