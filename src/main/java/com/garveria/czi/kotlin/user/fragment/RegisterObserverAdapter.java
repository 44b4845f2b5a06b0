/*
 * Lets a Kotlin Function1 serve as a LiveData Observer. onChanged passes each value straight to
 * the wrapped handler, and getFunctionDelegate exposes that handler so equality can be judged by
 * it. UserRegisterFragment wraps its result handler in one of these before observing
 * resultLiveData.
 */
package com.garveria.czi.kotlin.user.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterObserverAdapter implements Observer, FunctionAdapter {
    public final Function1 handler;

    public RegisterObserverAdapter(Function1 function) {
        this.handler = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.handler;
    }

    @Override
    public final void onChanged(Object obj) {
        this.handler.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two adapters around the same function compare equal, and hashCode follows the same
        // handler, so lookups by equals treat them as one observer.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(this.handler, ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.handler.hashCode();
    }
}
