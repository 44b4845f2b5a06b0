/*
 * Custom view that draws up to 64 FFT bytes from setWaveData as columns mirrored above and below
 * the vertical centre. drawHalf draws each half in its own ShowStyle: lumps are outlined
 * rectangles, the wave joins each column's tip to the previous one, STYLE_ALL draws both and
 * STYLE_NOTHING draws neither. setWaveData can be called from any thread because it uses
 * postInvalidate.
 */
package com.garveria.czi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spectrum view of the recorder's FFT data: bars (hollow lumps) or a wave line above and below
 * the centre line, in the style chosen for each half.
 */
public class AudioView extends View {

    public enum ShowStyle {
        STYLE_HOLLOW_LUMP, STYLE_WAVE, STYLE_NOTHING, STYLE_ALL
    }

    private static final int LUMP_COUNT = 64;
    private static final int LUMP_WIDTH = 6;
    private static final int LUMP_SPACE = 2;
    private final Paint lumpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_WAVE;
    private byte[] waveData;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lumpPaint.setColor(0xFF1E88E5);
        lumpPaint.setStyle(Paint.Style.STROKE);
        lumpPaint.setStrokeWidth(2);
        wavePaint.setColor(0xFF43A047);
        wavePaint.setStrokeWidth(2);
    }

    /**
     * Takes effect at the next redraw, since this method does not invalidate.
     */
    public void setStyle(ShowStyle upStyle, ShowStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
    }

    /** FFT magnitudes, one byte each; drawn at the next frame. */
    public void setWaveData(byte[] data) {
        this.waveData = data;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The field is read once, so an array swapped in by setWaveData during the draw is not
        // mixed with the old one.
        byte[] data = waveData;
        if (data == null || data.length == 0) {
            return;
        }
        float center = getHeight() / 2f;
        // Only the first 64 bytes are shown; a shorter array spreads fewer, wider columns across
        // the full width.
        int count = Math.min(LUMP_COUNT, data.length);
        float step = (float) getWidth() / count;
        float lastX = 0;
        float lastUp = center;
        float lastDown = center;
        for (int i = 0; i < count; i++) {
            // The signed byte's magnitude is scaled to the half-height. On a 200 px view (center
            // 100), 64 gives 50 px and -128 gives the full 100 px.
            float value = Math.abs(data[i]) / 128f * center;
            float x = i * step;
            // The up half gets a negative offset so it rises from the centre, and the down half
            // gets a positive one.
            drawHalf(canvas, upStyle, x, center, -value, i, lastX, lastUp);
            drawHalf(canvas, downStyle, x, center, value, i, lastX, lastDown);
            lastX = x;
            // This column's tips become the start points of the next column's wave segments.
            lastUp = center - value;
            lastDown = center + value;
        }
    }

    private void drawHalf(Canvas canvas, ShowStyle style, float x, float center, float offset, int i, float lastX, float lastY) {
        boolean lump = style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL;
        boolean wave = style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL;
        if (lump) {
            // min and max put top and bottom in order whatever the sign of the offset. The
            // rectangle is LUMP_WIDTH px wide and starts LUMP_SPACE px into the column.
            canvas.drawRect(x + LUMP_SPACE, Math.min(center, center + offset), x + LUMP_SPACE + LUMP_WIDTH, Math.max(center, center + offset), lumpPaint);
        }
        // The first column has no earlier tip, so lines start from the second column.
        if (wave && i > 0) {
            canvas.drawLine(lastX, lastY, x, center + offset, wavePaint);
        }
    }
}
