/*
 * Gives ViewModelLazy the activity's ViewModelStore through a zero-argument Kotlin function; the
 * view model is kept in that store and reused from it.
 */
package com.garveria.czi.kotlin.dev.common.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return activity.getViewModelStore();
    }

    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
