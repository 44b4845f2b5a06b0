/*
 * Pie view: setList gives one equal wedge per Data item, and setSelectPosition marks wedge
 * indices. onDraw paints the wedges clockwise from the top, each filled SELECTED or NORMAL, with
 * its name as a label. Selections are a set of indices kept apart from the list, and setList
 * clears them so old indices do not carry over. Each setter calls postInvalidate, so it can be
 * used off the UI thread.
 */
package com.garveria.czi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A ring of equal segments, one per Data; selected segments are filled, the others grey.
 * The four-in-one thrower shows its loaded positions with it.
 */
public class PieView extends View {

    private static final int SELECTED = 0xFF43A047;
    private static final int NORMAL = 0xFFCFD8DC;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ArrayList<Data> list = new ArrayList<>();
    private final Set<Integer> selected = new HashSet<>();

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28);
    }

    public void setList(ArrayList<Data> list) {
        // null becomes an empty list, so onDraw never sees null. The given list is kept, not
        // copied, so later changes to it appear at the next draw.
        this.list = list == null ? new ArrayList<>() : list;
        selected.clear();
        postInvalidate();
    }

    public void setSelectPosition(int position) {
        // An index outside 0..n-1 is stored but never drawn; adding the same index twice has no
        // effect.
        selected.add(position);
        postInvalidate();
    }

    public void clearSelectPosition() {
        selected.clear();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = list.size();
        if (n == 0) {
            return;
        }
        // A square of the smaller side minus 8 px, centred, so the circle fits both width and
        // height.
        float size = Math.min(getWidth(), getHeight()) - 8;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        // For example, 4 items give a sweep of 90, with wedges starting at -90, 0, 90 and 180
        // degrees; -90 is the top, because Android angles run clockwise from 3 o'clock.
        float sweep = 360f / n;
        for (int i = 0; i < n; i++) {
            float start = -90 + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected.contains(i) ? SELECTED : NORMAL);
            // One degree is trimmed from each side, leaving a 2-degree gap between neighbours;
            // useCenter true draws wedges that reach the centre.
            canvas.drawArc(rect, start + 1, sweep - 2, true, paint);
            String name = list.get(i).getName();
            if (name != null && !name.isEmpty()) {
                double mid = Math.toRadians(start + sweep / 2);
                // The label sits at a third of the size, which is two thirds of the radius, along
                // the wedge's middle angle. The y value is the text baseline, and textPaint
                // centres the text horizontally.
                float r = size / 3f;
                canvas.drawText(name, rect.centerX() + (float) (r * Math.cos(mid)), rect.centerY() + (float) (r * Math.sin(mid)), textPaint);
            }
        }
    }

    public static class Data {
        private final String name;

        public Data(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
