/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each onChanged forwards the value
 * to the callback and drops what the callback returns. Equality and hash code follow the callback
 * alone, so two wrappers around equal functions are equal.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;

public final class LiveDataObserver implements Observer, FunctionAdapter {
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public final kotlin.jvm.functions.Function1 getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value arrives as Object and the callback does its own cast, for example to
        // DeviceProto.DeviceInfo2 in PlayStateUpdater.
        this.callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality requires the other object to implement both Observer and FunctionAdapter.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        // Two wrappers are equal when their callbacks are equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.callback, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    public LiveDataObserver(kotlin.jvm.functions.Function1 function1) {
        this.callback = function1;
    }
}
