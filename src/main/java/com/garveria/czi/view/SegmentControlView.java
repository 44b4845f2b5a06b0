package com.garveria.czi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of two (or more) segments of which one is selected, as in ConfigActivity's server choice.
 * The labels come from android:entries. A change of the selection, by a tap or by
 * setSelectedIndex, is reported to the listener.
 */
public class SegmentControlView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#E0E0E0");

    private int selectedIndex = -1;
    private OnSegmentChangedListener onSegmentChangedListener;

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index, boolean checked);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] labels = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            labels = a.getTextArray(0);
            a.recycle();
        }
        if (labels == null) {
            labels = new CharSequence[]{"", ""};
        }
        for (int i = 0; i < labels.length; i++) {
            TextView segment = new TextView(context);
            segment.setText(labels[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(0, 16, 0, 16);
            final int index = i;
            segment.setOnClickListener(v -> setSelectedIndex(index));
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            segment.setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
        }
        if (changed && onSegmentChangedListener != null) {
            onSegmentChangedListener.onSegmentChanged(index, true);
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.onSegmentChangedListener = listener;
    }
}
