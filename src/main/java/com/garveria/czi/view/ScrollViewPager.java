/*
 * Puts a ViewPager's touch handling behind one boolean: with swiping off, the pager neither
 * intercepts a gesture nor handles one itself, so touches go only to the page views.
 */
package com.garveria.czi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScroll(false)); pages then change only through
 * setCurrentItem.
 */
public class ScrollViewPager extends ViewPager {

    private boolean scroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false the && short-circuits and the super call never runs, so the pager
        // never takes a gesture from a child.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
