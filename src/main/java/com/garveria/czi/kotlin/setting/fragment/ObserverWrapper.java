/*
 * Adapts a one-argument Kotlin function to a LiveData Observer. Each onChanged value is handed to
 * the wrapped function and its result is dropped. getFunctionDelegate exposes that function so
 * that equality and hashing follow it.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    // Two wrappers are equal when they wrap the same function.
    @Override
    public final boolean equals(Object other) {
        // The other object must be both an Observer and a FunctionAdapter; any other type is
        // unequal, even one holding the same function.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual((Object) getFunctionDelegate(), (Object) ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashes the same function that equals compares, so equal wrappers always share a hash
        // code.
        return this.function.hashCode();
    }
}
