/*
 * Zero-argument function that returns the captured activity's ViewModelStore when invoked; as
 * NewSettingActivity's store producer it keeps UserViewModel in the activity's own store.
 */
package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }

    public ActivityStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
