/*
 * Keeps a drag on the seek bar from being taken over by an enclosing scrolling or paging view. It
 * sets the parent's disallow-intercept flag on each touch event, then hands the event to the
 * normal SeekBar handling.
 */
package com.garveria.czi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * SeekBar usable inside scrolling or paging parents: while the thumb is dragged the parents may
 * not take the touch away.
 */
public class ScrollableSeekBar extends SeekBar {

    public ScrollableSeekBar(Context context) {
        super(context);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            // True on down and move, false on up, cancel and any other action, so the parent may
            // intercept again once the finger lifts; a ViewGroup passes this request on up its own
            // parents.
            parent.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.onTouchEvent(event);
    }
}
