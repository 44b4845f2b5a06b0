package com.garveria.czi.kotlin.dev.wifi.fragment;

import androidx.lifecycle.u_2;

import function.l_2;

import app.util.collect.h_2;

/**
 * Wraps a function as an observer; two adapters around the same callback are equal and hash alike.
 */
public final class ObserverAdapter implements u_2, h_2 {

    public final l_2 callback;

    public ObserverAdapter(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final l_2 a() {
        return this.callback;
    }

    @Override
    public final void b(Object obj) {
        this.callback.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if ((obj instanceof u_2) && (obj instanceof h_2)) {
            l_2 other = ((h_2) obj).a();
            result = o9.l_2.a(this.callback, other);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }
}
