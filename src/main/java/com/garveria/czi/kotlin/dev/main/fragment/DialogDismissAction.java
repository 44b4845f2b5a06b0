/*
 * Wraps a WrapContentDialog as a no-argument Kotlin function. Each invocation dismisses the dialog
 * given at construction and returns Unit.
 */
package com.garveria.czi.kotlin.dev.main.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.dialog.WrapContentDialog;

public final class DialogDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public final WrapContentDialog dialog;

    public DialogDismissAction(WrapContentDialog dialog) {
        // Arity 0 matches Function0.
        super(0);
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
