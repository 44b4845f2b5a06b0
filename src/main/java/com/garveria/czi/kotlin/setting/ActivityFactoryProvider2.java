/*
 * Zero-argument function that returns the captured activity's default ViewModelProvider factory on
 * each invoke, so the call happens when the function runs rather than at construction.
 */
package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider2 extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ActivityFactoryProvider2(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
