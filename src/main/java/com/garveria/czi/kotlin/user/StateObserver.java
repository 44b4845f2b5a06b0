/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each value given to
 * onChanged straight to that function. Equality and hashing go through the wrapped function, so
 * two wrappers of the same function count as the same observer.
 */
package com.garveria.czi.kotlin.user;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class StateObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public StateObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        boolean isObserver = other instanceof Observer;
        boolean result = false;
        if (isObserver && other instanceof FunctionAdapter) {
            Function1 ownFunction = this.function;
            Function<?> otherFunction = ((FunctionAdapter) other).getFunctionDelegate();
            if (Intrinsics.areEqual(ownFunction, otherFunction)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int hash = this.function.hashCode();
        return hash;
    }
}
