/*
 * Builds one equal-width TextView per text and restyles all of them whenever the selection
 * changes. The selected index is kept apart from the children and is clamped when the texts are
 * replaced. A click selects first and then tells the listener, always with checked true.
 */
package com.garveria.czi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of exclusive segments (texts from android:entries); one is selected at a time and the
 * listener hears the index of a segment the user picks.
 */
public class SegmentControlView extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private int selectedIndex = 0;
    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] entries = null;
        if (attrs != null) {
            // Reads only android:entries from the XML; without that attribute the control stays
            // empty until setTexts is called.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            entries = a.getTextArray(0);
            a.recycle();
        }
        if (entries != null) {
            setTexts(entries);
        }
    }

    public void setTexts(CharSequence... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 16, 16, 16);
            final int index = i;
            // Selecting before notifying means getSelectedIndex already gives the new index inside
            // the callback; a click on the segment that is already selected still notifies.
            tv.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentChanged(index, true);
                }
            });
            // Width 0 with weight 1 gives every segment an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the old index in range of the new texts: selectedIndex 3 with two texts becomes
        // min(3, 1) = 1, and with no texts it becomes 0.
        setSelectedIndex(Math.min(selectedIndex, Math.max(texts.length - 1, 0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Any int is stored; an index that matches no child leaves every segment styled as
        // unselected, and the listener is not called from here.
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(2, SELECTED_COLOR);
            bg.setColor(i == index ? SELECTED_COLOR : Color.WHITE);
            tv.setBackground(bg);
            tv.setTextColor(i == index ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index, boolean checked);
    }
}
