/*
 * Adapts a Kotlin one-argument function to an AndroidX LiveData Observer: onChanged hands each
 * emitted value straight to the wrapped function. Through getFunctionDelegate, equality and
 * hashing follow the wrapped function instead of this wrapper.
 */
package com.garveria.czi.kotlin.user.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that forwards each LiveData value to a Kotlin function.
 */
public final class LoginResultObserver implements Observer, FunctionAdapter {
    public final Function1 action;

    public LoginResultObserver(Function1 action) {
        this.action = action;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.action;
    }

    @Override
    public final void onChanged(Object obj) {
        this.action.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        // The other object must be both an Observer and a FunctionAdapter, and Intrinsics.areEqual
        // then compares the two delegates null-safely, so two wrappers around the same function
        // instance count as equal.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            z = false;
        } else {
            Function<?> function1 = ((FunctionAdapter) obj).getFunctionDelegate();
            Function1 function12 = this.action;
            if (!Intrinsics.areEqual(function12, function1)) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.action.hashCode();
    }
}
