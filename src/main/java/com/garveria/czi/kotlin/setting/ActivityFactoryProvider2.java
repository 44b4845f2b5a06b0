package com.garveria.czi.kotlin.setting;

import androidx.activity.ComponentActivity;

import function.a_2;

import app.util.collect.m_2;

/**
 * Returns the activity's default view model factory when invoked, not when constructed.
 */
public final class ActivityFactoryProvider2 extends m_2 implements a_2 {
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
