/*
 * Adapts a ChangePwdResultHandler to the LiveData Observer interface, passing each value given to
 * onChanged straight to the handler's invoke.
 */
package com.garveria.czi.kotlin.dev.common.activity;

import androidx.lifecycle.Observer;

import app.device.coroutines.ChangePwdResultHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards LiveData changes to a Kotlin function; two observers are equal when they wrap the same function.
 */
public final class LiveDataObserver implements Observer, FunctionAdapter {

    public LiveDataObserver(ChangePwdResultHandler changePwdResultHandler) {
        this.callback = changePwdResultHandler;
    }

    @Override
    public final Function1 getFunctionDelegate()
    {
        return callback;
    }

    @Override
    public final void onChanged(Object obj)
    {
        callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean aEquals = false;
        // Any Observer that also implements FunctionAdapter can compare equal, not only this
        // class; Intrinsics.areEqual compares the delegates while tolerating null.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            Function1 function1 = (Function1) ((FunctionAdapter) obj).getFunctionDelegate();
            aEquals = Intrinsics.areEqual(callback, function1);
        }
        return aEquals;
    }

    @Override
    public final int hashCode() {
        // Hashing the wrapped function keeps hashCode consistent with equals.
        return callback.hashCode();
    }

    public final Function1 callback;
}
