/*
 * Zero-argument Kotlin function object that reads the captured activity's default view-model
 * creation extras each time it is invoked, so a ViewModelLazy can put off that lookup.
 */
package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ActivityExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
