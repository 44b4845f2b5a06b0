/*
 * Draws a download button whose label and background follow a state value: 0 shows the start text
 * on the idle background, 1 fills the progress drawable from the left edge and prints the
 * formatted percentage, and 2 shows the complete text on the complete background. The constructor
 * reads the XML attributes into fields and hides the button's own text, so onDraw paints every
 * label itself with a separate Paint. Callers drive it through updateProgress or setState, which
 * can change the state, notify the one state listener with the new state number, and request a
 * redraw. onMeasure sizes any dimension that is not exact to the complete text plus padding.
 */
package com.garveria.czi.kotlin.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kotlin.Unit;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.garveria.czi.R;

public final class DownLoadButton extends AppCompatButton {
    /**
     * Label paint. Its text size is copied once in the constructor, so a later change to the
     * button's text size does not reach the drawn label.
     */
    public final Paint paint;
    /**
     * Scratch rectangle reused by onMeasure and onDraw. It is only meaningful right after a
     * getTextBounds call fills it.
     */
    public final Rect textBounds;
    public final Rect progressBounds;

    public String completeText;
    public String startText;

    public int idleBackgroundRes;

    public Drawable progressDrawable;
    public int completeBackgroundRes;

    /**
     * Stays 0 when the attribute is absent, and a color of 0 is fully transparent.
     */
    public int textColor;

    /**
     * 0 is idle, 1 is in progress, and 2 is complete. Any other value makes onDraw paint an empty
     * label.
     */
    public int state;
    /**
     * Percentage on a 0 to 100 scale. onDraw resets it to 0 whenever it draws the idle state.
     */
    public int progress;
    /**
     * Receives the progress as its single Integer argument. The default renders 40 as "40%".
     */
    public String progressFormat;

    public Function1<? super Integer, Unit> downloadStateListener;

    public static final int DEFAULT_STATE = 0;

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.progressFormat = "%d%%";
        this.textBounds = new Rect();
        this.progressBounds = new Rect();
        this.completeText = "下载完成";
        this.startText = "下载";
        // getIndexCount covers only the attributes actually set, so the defaults assigned above
        // remain for any attribute left out.
        TypedArray tintTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DownLoadButton, 0, 0);
        Intrinsics.checkNotNullExpressionValue(tintTypedArray, "obtainStyledAttributes(...)");
        int indexCount = tintTypedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = tintTypedArray.getIndex(i);
            // Each styleable index fills exactly one field, and any index not listed here is
            // ignored.
            if (index == 3) {
                this.idleBackgroundRes = tintTypedArray.getResourceId(index, 0);
            } else if (index == 2) {
                this.progressDrawable = tintTypedArray.getDrawable(index);
            } else if (index == 1) {
                this.completeBackgroundRes = tintTypedArray.getResourceId(index, 0);
            } else if (index == 5) {
                this.textColor = tintTypedArray.getColor(index, -1);
            } else if (index == 0) {
                String completeValue = tintTypedArray.getString(index);
                // An attribute that is present but has no string value falls back to the same
                // default.
                if (completeValue == null) {
                    completeValue = "下载完成";
                }

                this.completeText = completeValue;
            } else if (index == 4) {
                String startValue = tintTypedArray.getString(index);
                if (startValue == null) {
                    startValue = "下载";
                }

                this.startText = startValue;
            }
        }

        // A transparent text color keeps the superclass from drawing visible text under the label
        // that onDraw paints.
        this.setTextColor(this.getResources().getColor(android.R.color.transparent));
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.getTextSize());
        this.paint.setColor(this.textColor);
        this.state = DEFAULT_STATE;
        this.setGravity(17);
        // The attributes are released only after the loop has read every one of them.
        tintTypedArray.recycle();
    }

    public final void setCompleteText(String txt) {
        Intrinsics.checkNotNullParameter(txt, "txt");
        this.completeText = txt;
        // postInvalidate rather than invalidate, so these setters can be called off the UI thread.
        this.postInvalidate();
    }

    public final void setStartText(String txt) {
        Intrinsics.checkNotNullParameter(txt, "txt");
        this.startText = txt;
        this.postInvalidate();
    }

    /**
     * Only the first call with 0 to 99 while idle moves to state 1 and notifies the listener; 100
     * or more sets state 2 and notifies once on entry, and a negative value while idle leaves state 0.
     */
    public final void updateProgress(int progress, String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.progress = progress;
        this.progressFormat = format;
        // For example, 50 then 100 from idle: the first call moves 0 to 1 and notifies 1, and the
        // second moves 1 to 2 and notifies 2. A later 100 notifies nothing.
        if (progress >= 0 && progress < 100 && this.state == 0) {
            this.state = 1;
            Function1<? super Integer, Unit> listener = this.downloadStateListener;
            if (listener != null) {
                listener.invoke(1);
            }
        }

        // This tests the field, which has just been set to the argument. A first call of 100
        // therefore goes straight from 0 to 2.
        if (this.progress >= 100 && this.state != 2) {
            this.state = 2;
            Function1<? super Integer, Unit> listener = this.downloadStateListener;
            if (listener != null) {
                listener.invoke(2);
            }
        }

        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The superclass draws the background and the transparent text first, so the custom
        // drawing lands on top.
        super.onDraw(canvas);
        String text;
        int measuredHeight;
        float bottom;
        switch (this.state) {
            case 0:
                text = this.startText;
                // Zeroing the progress here means a later setState(1) starts with an empty bar.
                this.progress = 0;
                this.setBackgroundResource(this.idleBackgroundRes);
                break;
            case 1:
                // For example, progress 40 with the default format gives "40%".
                text = String.format(this.progressFormat, Arrays.copyOf(new Object[]{this.progress}, 1));
                Intrinsics.checkNotNullExpressionValue(text, "format(...)");
                int measuredWidth = this.getMeasuredWidth();
                double progressValue = (double) this.progress;
                double maxProgress = (double) 100;
                double widthValue = (double) measuredWidth;
                // The fill width scales the progress to the measured width. With progress 40 and
                // width 300, the right edge is 40 / 100 × 300 = 120.
                int right = (int)(progressValue / maxProgress * widthValue);
                bottom = (float)this.getMeasuredHeight();
                Rect bounds = this.progressBounds;
                bounds.set(0, 0, right, (int)bottom);
                Drawable drawable = this.progressDrawable;
                // State 1 requires the progress drawable attribute to be set, because a null
                // drawable fails this check.
                Intrinsics.checkNotNull(drawable);
                drawable.setBounds(bounds);
                drawable = this.progressDrawable;
                Intrinsics.checkNotNull(drawable);
                drawable.draw(canvas);
                if (this.progress >= 100) {
                    this.state = 2;
                    Function1<? super Integer, Unit> listener = this.downloadStateListener;
                    if (listener != null) {
                        listener.invoke(2);
                    }
                }
                break;
            case 2:
                text = this.completeText;
                this.setBackgroundResource(this.completeBackgroundRes);
                break;
            default:
                text = "";
        }

        Paint textPaint = this.paint;
        int length = text.length();
        Rect textRect = this.textBounds;
        textPaint.getTextBounds(text, 0, length, textRect);
        // The integer division happens before the cast. With width 300 and text width 81, x is 219
        // / 2 = 109.
        float x = (float)((this.getMeasuredWidth() - textRect.width()) / 2);
        measuredHeight = this.getMeasuredHeight();
        // The baseline sits at (text height + view height) / 2. With height 100 and text height
        // 30, that is 65, which roughly centers the glyphs vertically.
        canvas.drawText(text, x, (float)((textRect.height() + measuredHeight) / 2), this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The size is measured with the complete text whatever the current state, so wrap-content
        // fits that label.
        String text = this.completeText;
        Paint textPaint = this.paint;
        textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        int width;
        int height;
        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both use padding plus text
        // size, and the AT_MOST limit is not applied.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = this.getPaddingLeft() + this.textBounds.width() + this.getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = this.getPaddingTop() + this.textBounds.height() + this.getPaddingBottom();
        }

        this.setMeasuredDimension(width, height);
    }

    /**
     * Any value is stored and the listener is notified even when the state is unchanged, unlike
     * updateProgress, which notifies only on transitions.
     */
    public final void setState(int state) {
        this.state = state;
        Function1<? super Integer, Unit> listener = this.downloadStateListener;
        if (listener != null) {
            listener.invoke(state);
        }

        this.postInvalidate();
    }

    public final void setDownloadStateListener(Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Replaces any earlier listener, because only one is held.
        this.downloadStateListener = listener;
    }
}
