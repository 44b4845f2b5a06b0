/*
 * Draws a static row of mirrored bars from a byte array. onMeasure works out barCount from the
 * width, line width and line space. setData averages the bytes into one 0–255 level per bar and
 * requests a redraw. onDraw scales each level to half the view height and draws it above and below
 * the centre line.
 */
package com.garveria.czi.kotlin.dev.main.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garveria.czi.kotlin.common.ext.DpiExtKt;

import okhttp3.internal.Util;

public final class SampleVisibleView extends View {

    public final Paint paint = new Paint();

    /**
     * One averaged unsigned byte value, 0 to 255, per bar; rebuilt by setData and read by onDraw.
     */
    public int[] levels;

    public int lineWidth;

    public int lineSpace;

    /**
     * Number of bars that fit across the width; 0 until onMeasure or setLineSpace sets it.
     */
    public int barCount;

    public byte[] data;

    public SampleVisibleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        lineWidth = DpiExtKt.dpToPx(this, 2);
        lineSpace = DpiExtKt.dpToPx(this, 2);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lineWidth);
    }

    public final void setData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Before measurement barCount is 0, so the data is neither stored nor drawn.
        if (barCount <= 0) {
            return;
        }
        this.data = data;

        // average consecutive samples into one level per bar
        int ratio = barCount <= data.length ? (data.length / barCount) : 1;
        // Each bar averages ratio bytes: 1000 bytes over 100 bars gives a ratio of 10, and bar 3
        // covers bytes 30 to 39. With fewer bytes than bars the ratio is 1 and only data.length
        // bars are built, for example 50.
        int barCount = Math.min(this.barCount, data.length);
        levels = new int[barCount];

        for (int i = 0; i < barCount; i++) {
            int sum = 0;
            int start = i * ratio;
            int end = start + ratio;
            for (int j = start; j < end && j < data.length; j++) {
                // Masking with 255 reads the byte as unsigned, so 0xFF counts as 255 rather than
                // -1.
                sum += Util.and(data[j], 255);
            }
            int[] ints = levels;
            Intrinsics.checkNotNull(ints);
            ints[i] = sum / ratio;
        }

        // Requests a redraw so onDraw picks up the new levels.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);

        // Nothing is drawn until setData has stored data.
        if (data == null) {
            return;
        }

        int height = getHeight();
        int centerY = height / 2;

        for (int i = 0; i < this.barCount; i++) {
            int[] ints = levels;
            Intrinsics.checkNotNull(ints);
            // levels can be shorter than barCount when the data had fewer bytes than bars.
            if (i >= ints.length) {
                break;
            }
            int[] ints2 = levels;
            Intrinsics.checkNotNull(ints2);
            // A level of 255 reaches from centerY to both edges; 128 in a 100 px tall view gives
            // about 25 px each way.
            float level = ((float) ints2[i]) / 255;
            float lineHeight = level * centerY;
            // Bars start at x 0 and step by line width plus line space.
            float cx = ((float) lineWidth + lineSpace) * i;
            canvas.drawLine(cx, centerY, cx, centerY - lineHeight, paint);
            canvas.drawLine(cx, centerY, cx, centerY + lineHeight, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : getMeasuredWidth();
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : getMeasuredHeight();

        // A 400 px width with 4 px lines and 4 px spaces fits 50 bars; the existing levels stay as
        // they are until the next setData.
        barCount = widthSize / (lineWidth + lineSpace);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void setTranslationX(float value) {
        invalidate();
    }

    public final int getLineColor() {
        return paint.getColor();
    }

    public final void setLineColor(int value) {
        paint.setColor(value);
    }

    public final int getLineSpace() {
        return lineSpace;
    }

    public final void setLineSpace(int value) {
        lineSpace = value;
        // barCount is recomputed from the current width, but levels keep their old length until
        // setData runs again.
        barCount = getWidth() / (lineSpace + lineWidth);
    }

    public final void setLineWidth(int value) {
        lineWidth = value;
        paint.setStrokeWidth(lineWidth);
    }
}
