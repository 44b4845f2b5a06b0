package com.garveria.czi.kotlin.setting.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Hands on only the results posted after it is registered. The settings screens share
 * UserViewModel.resultLiveData, and LiveData gives a new observer its current value, a result
 * left by an earlier request; that value is skipped once.
 */
public final class LaterResultObserver implements Observer {
    private Object stale;
    private final Observer observer;

    public LaterResultObserver(LiveData liveData, Observer observer) {
        this.stale = liveData.getValue();
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        Object left = this.stale;
        this.stale = null;
        if (left != null && value == left) {
            return;
        }
        this.observer.onChanged(value);
    }
}
