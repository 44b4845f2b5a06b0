package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import function.a_2;

import app.util.collect.m_2;

/**
 * Returns the activity's ViewModelStore when invoked, so it is read lazily.
 */
public final class ActivityStoreProvider extends m_2 implements a_2 {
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
