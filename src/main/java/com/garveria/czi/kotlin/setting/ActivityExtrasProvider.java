package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import function.a_2;

import app.util.collect.m_2;

/**
 * Returns the activity's default creation extras when invoked, not when constructed.
 */
public final class ActivityExtrasProvider extends m_2 implements a_2 {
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
