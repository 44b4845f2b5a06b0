/*
 * Adapts a Kotlin one-argument function into a LiveData Observer. Each onChanged value is passed
 * to the function, and identity follows that function through getFunctionDelegate, equals and
 * hashCode.
 */
package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer, FunctionAdapter {

    public final Function1 callback;

    public ObserverAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        // Any Observer that is also a FunctionAdapter is compared by its delegate, so two adapters
        // around one function are equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            Function other = ((FunctionAdapter) obj).getFunctionDelegate();
            result = Intrinsics.areEqual(this.callback, other);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashing the function keeps hashCode consistent with equals.
        return this.callback.hashCode();
    }
}
