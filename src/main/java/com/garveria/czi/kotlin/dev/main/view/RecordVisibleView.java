/*
 * Draws a scrolling strip of vertical level bars, one per chunk of 16-bit PCM passed to addData.
 * Each addData call appends one level, 0 to 1, to amplitudes. Each onDraw draws the bars from
 * scrollOffset rightward, drops bars that have moved past the left edge, and moves the strip left
 * by speed. onMeasure resets the offset to the view width so new bars enter from the right.
 * startListening and stopListening post and remove the refresh task on the view's handler.
 */
package com.garveria.czi.kotlin.dev.main.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import record.RecordRefreshTask;

public final class RecordVisibleView extends View {

    public final long delayMillis = 10L;

    public final int alpha = 252;

    /**
     * Starting bar colour; setLineColor keeps this field and the paint in step.
     */
    public int lineColor = Color.parseColor("#B2B2B2");

    public final int scale = 30;

    /**
     * Space between bars in pixels, so each bar takes stroke width plus gap: a 2 px stroke gives 5
     * px per bar.
     */
    public final float gap = 3F;

    /**
     * Pixels the whole strip moves left on each onDraw that has data.
     */
    public final int speed = 2;

    public final Paint paint = new Paint();

    public final Handler handler = new Handler();

    /**
     * Bar levels, oldest first, as added by addData; onDraw removes entries from the front once
     * their x position is below 0.
     */
    public final ArrayList<Float> amplitudes;

    /**
     * X position of the first bar in amplitudes; it only decreases between onMeasure resets and
     * removals of bars from the front.
     */
    public volatile float scrollOffset;

    public volatile boolean animating;


    public final RecordRefreshTask refreshTask = new RecordRefreshTask(this);

    public RecordVisibleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The stroke is 2 dp rounded to whole pixels: density 2.625 gives 5.25 + 0.5 = 5.75, cast
        // to 5.
        float strokeWidth = (float) ((int) (2 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        this.paint.setColor(this.lineColor);
        this.paint.setStrokeWidth(strokeWidth);
        this.amplitudes = new ArrayList<>();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        // Until the first addData call nothing is drawn and the offset does not move.
        if (this.amplitudes.isEmpty()) {
            return;
        }

        int canvasWidth = this.getWidth();
        float centerY = this.getHeight() / 2.0F;

        int count = this.amplitudes.size();
        int echoCount = 0;

        for (int i = 0; i < count; i++) {

            float amplitude = this.amplitudes.get(i) * this.scale;
            float offset = this.scrollOffset;
            float step = this.gap;
            // Bar i sits i steps right of scrollOffset: with a 5 px step and an offset of -7, bar
            // 0 is at -7 and bar 2 is at 3.
            float startX = (this.paint.getStrokeWidth() + step) * i + offset;

            // Height is amplitude times 30, capped at half the view height: amplitude 0.5 with
            // centerY 50 gives a bar from 35 to 65.
            float startY = centerY - (amplitude <= centerY ? amplitude : centerY);
            float endY = amplitude <= centerY ? amplitude : centerY;
            float stopY = centerY + endY;

            // Bars run left to right, so the first one past the right edge ends the loop for this
            // frame.
            if (startX > canvasWidth) {
                break;
            }

            // bars already scrolled past the left edge
            if (startX < 0F) {
                echoCount++;
            }

            // keep a short visible bar for silent samples
            if (startY == stopY) {
                // The two ends swap sides of centerY, which draws a 4 px line.
                stopY -= 2F;
                startY += 2F;
            }

            canvas.drawLine(startX, startY, startX, stopY, this.paint);
        }


        // drop the bars that left the view and shift the offset so the rest stay in place
        if (echoCount > 0) {
            for (int i = 0; i < echoCount; i++) {
                if (this.amplitudes.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                this.amplitudes.remove(0);
            }

            float offset = this.scrollOffset;
            float step = this.gap;
            // Two removed bars with a 2 px stroke and a 3 px gap add 10 px.
            this.scrollOffset = offset + (paint.getStrokeWidth() + step) * echoCount;
        }

        // The offset changes after drawing, so this frame's shift shows on the next frame.
        this.scrollOffset -= (float) speed;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Outside EXACTLY mode the previous measured size is reused, and that size is 0 before the
        // first measure pass.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : this.getMeasuredWidth();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : this.getMeasuredHeight();

        // Each measure pass puts the first stored bar back at the right edge.
        scrollOffset = (float) width;
        this.setMeasuredDimension(width, height);
    }

    /** Adds one bar for a chunk of 16-bit little-endian PCM: its mean level, 0 to 1. */
    public final void addData(byte[] data) {
        long sum = 0;
        int samples = data.length / 2;
        // Bytes are paired low then high into signed shorts, and an odd trailing byte is left out.
        // The pair 0x00, 0x40 gives 16384, so the level is 16384 / 1 / 32768 = 0.5.
        for (int i = 0; i + 1 < data.length; i += 2) {
            sum += Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
        }
        // A chunk shorter than two bytes adds a level of 0 instead of dividing by zero.
        this.amplitudes.add(samples == 0 ? 0F : sum / (float) samples / 32768F);
    }

    /** Starts the scrolling redraw loop. */
    public final void startListening() {
        this.animating = true;
        // Removing before posting leaves at most one queued copy of the task when start is called
        // twice.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    /** Stops the redraw loop; the bars drawn so far stay. */
    public final void stopListening() {
        this.animating = false;
        this.handler.removeCallbacks(this.refreshTask);
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final void setLineColor(int value) {
        this.lineColor = value;
        // onDraw takes its colour from the paint, so the paint has to change as well.
        this.paint.setColor(value);
    }
}
