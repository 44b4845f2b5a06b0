package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.u_2;

import app.util.collect.h_2;

/**
 * Forwards each delivered value to the wrapped callback.
 */
public final class LiveDataObserver implements u_2, h_2 {
    public final n9.l_2 callback;

    @Override
    public final n9.l_2 a() {
        return this.callback;
    }

    @Override
    public final void b(Object obj) {
        this.callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality requires the other object to implement both u_2 and h_2.
        if (!(obj instanceof u_2) || !(obj instanceof h_2)) {
            return false;
        }
        // Two wrappers are equal when o9.l_2.a accepts their callbacks.
        return o9.l_2.a(this.callback, ((h_2) obj).a());
    }

    @Override
    public final int hashCode() {
        // Hashes the callback alone, matching the callback-based equality above.
        return this.callback.hashCode();
    }

    public LiveDataObserver(n9.l_2 function1) {
        this.callback = function1;
    }
}
