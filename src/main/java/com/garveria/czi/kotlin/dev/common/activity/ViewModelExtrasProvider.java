/*
 * Supplies the activity's default view-model creation extras as a zero-argument Kotlin function,
 * which ViewModelLazy calls when it first creates the view model.
 */
package com.garveria.czi.kotlin.dev.common.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda implements Function0 {
    public ViewModelExtrasProvider(ComponentActivity deviceForgetPwdActivity) {
        // Passing 0 to super declares the lambda's arity, matching Function0.
        super(0);
        this.activity = deviceForgetPwdActivity;
    }

    @Override
    public final Object invoke()
    {
        return activity.getDefaultViewModelCreationExtras();
    }

    public final ComponentActivity activity;
}
