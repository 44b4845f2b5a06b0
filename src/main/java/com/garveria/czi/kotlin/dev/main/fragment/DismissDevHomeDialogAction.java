package com.garveria.czi.kotlin.dev.main.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Dismisses the fragment's AI popup only while it is showing, so running it on a hidden popup does
 * nothing.
 */
public final class DismissDevHomeDialogAction extends Lambda implements Function0 {
    public final DevHomeFragment fragment;

    @Override
    public final Object invoke() {
        if (fragment.getAiPopup().isShowing()) {
            fragment.getAiPopup().dismiss();
        }

        return Unit.INSTANCE;
    }

    public DismissDevHomeDialogAction(DevHomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
