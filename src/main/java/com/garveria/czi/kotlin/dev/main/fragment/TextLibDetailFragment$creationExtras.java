/*
 * Supplies the hosting activity's default ViewModel creation extras for TextLibDetailFragment's
 * view model. requireActivity fails if the fragment is detached when this runs.
 */
package com.garveria.czi.kotlin.dev.main.fragment;

import androidx.fragment.app.Fragment;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextLibDetailFragment$creationExtras extends Lambda implements Function0 {
    public final Fragment fragment;

    public TextLibDetailFragment$creationExtras(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
