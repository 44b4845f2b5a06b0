/*
 * Adapts a Kotlin Function1, here a SubmitResultHandler, to the androidx LiveData Observer
 * interface by forwarding each onChanged value to it.
 */
package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class LiveDataObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public LiveDataObserverWrapper(SubmitResultHandler $function) {
        this.function = $function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    /**
     * Equality and the hash code follow the wrapped function. Wherever observers are compared with
     * equals, two wrappers of the same function therefore count as one observer, as when LiveData
     * adds or removes observers.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        if (Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
