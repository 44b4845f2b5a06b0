/*
 * Mirrors a press-and-hold on a view into the view model's pressing value: true on touch down,
 * false on release or cancel. Returning false leaves the event unconsumed, so the view's own touch
 * handling still runs.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHoldListener implements View.OnTouchListener {
    public final V2RecordFragment fragment;

    public TouchHoldListener(V2RecordFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.getViewModel().pressing.setValue(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.getViewModel().pressing.setValue(false);
                break;
        }
        return false;
    }
}
