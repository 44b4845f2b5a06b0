package com.garveria.czi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.listener.IPickerViewOperation;

/**
 * Vertical wheel picker on a RecyclerView: it shows the adapter's visibleItemNumber rows, snaps a
 * row into the band at selectedItemOffset, marks that band with two lines and tells the adapter
 * (IPickerViewOperation.updateView) which row sits in it.
 */
public class ScrollPickerView extends RecyclerView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private boolean measuredOnce;

    public ScrollPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollPickerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
        linePaint.setStrokeWidth(2);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateSelected();
                }
            }
        });
    }

    private IPickerViewOperation operation() {
        return getAdapter() instanceof IPickerViewOperation ? (IPickerViewOperation) getAdapter() : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        IPickerViewOperation op = operation();
        if (op != null && getChildCount() > 0) {
            itemHeight = getChildAt(0).getMeasuredHeight();
            if (itemHeight > 0) {
                setMeasuredDimension(getMeasuredWidth(), itemHeight * op.getVisibleItemNumber());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!measuredOnce && getChildCount() > 0) {
            measuredOnce = true;
            // The first measure may come before any row: size the wheel now that rows exist.
            itemHeight = getChildAt(0).getMeasuredHeight();
            requestLayout();
        }
        // Once laid out, the row in the band is reported as after a scroll.
        updateSelected();
    }

    /** Restyles every shown row and reports the one in the selected band. */
    private void updateSelected() {
        IPickerViewOperation op = operation();
        if (op == null || itemHeight == 0) {
            return;
        }
        float bandTop = itemHeight * op.getSelectedItemOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float mid = child.getTop() + child.getHeight() / 2f;
            op.updateView(child, mid >= bandTop && mid < bandTop + itemHeight);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        IPickerViewOperation op = operation();
        if (op == null || itemHeight == 0) {
            return;
        }
        linePaint.setColor(op.getLineColor());
        float top = itemHeight * op.getSelectedItemOffset();
        c.drawLine(0, top, getWidth(), top, linePaint);
        c.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout instanceof LinearLayoutManager ? layout : new LinearLayoutManager(getContext()));
    }
}
