/*
 * Hides the fragment's status popup if it is on screen; when the popup is already hidden the call
 * does nothing, so it can run any number of times.
 */
package com.garveria.czi.kotlin.setting.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissConfigPopupLambda extends Lambda<Unit> implements Function0<Unit> {
    public final AiConfigDetailFragment fragment;

    @Override
    public final Unit invoke() {
        AiConfigDetailFragment aiConfigDetailFragment = this.fragment;
        if (aiConfigDetailFragment.getStatusPopup().isShowing()) {
            aiConfigDetailFragment.getStatusPopup().dismiss();
        }
        return Unit.INSTANCE;
    }

    public DismissConfigPopupLambda(AiConfigDetailFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
