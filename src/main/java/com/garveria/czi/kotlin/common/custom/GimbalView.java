/*
 * Lets the user drag a gimbal image to a rotation angle and reports that angle through a listener.
 * The constructor inflates the child layout and looks up the image, the angle text and the tips
 * text; the touch handler and setAngle need the image and angle text to be present. Each down or
 * move position is turned into an angle around the image's position, stored in mdegree, and
 * clamped between maxAngle and minAngle; the image is then rotated, the text updated and the
 * listener called. Lifting the finger reports the last stored value again.
 */
package com.garveria.czi.kotlin.common.custom;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;

import com.garveria.czi.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GimbalView extends ConstraintLayout {
    public ImageView gimbalIv;
    public TextView angleTv;
    public TextView tips;
    public float cenX;
    public float cenY;
    /**
     * Last rotation applied, in degrees. It is kept across events so the up event can report it.
     */
    public float mdegree;
    /**
     * Lower rotation bound, -90 by default.
     */
    private int maxAngle;
    /**
     * Upper rotation bound, 0 by default, so the default range of rotation is -90 to 0.
     */
    private int minAngle;

    public final PointF touchPoint;
    public Function1<? super Integer, Unit> degreeListener;

    public GimbalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GimbalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchPoint = new PointF();
        this.maxAngle = -90;

        LayoutInflater.from(context).inflate(R.layout.view_gimbal, this);
        this.gimbalIv = (ImageView)this.findViewById(R.id.gimbal);
        ImageView gimbal = this.gimbalIv;
        if (gimbal != null) {
            // The starting rotation equals the default lower bound, which a touch would report as
            // 0.
            gimbal.setRotation(-90.0F);
        }

        this.angleTv = (TextView)this.findViewById(R.id.angle_tv);
        this.tips = (TextView)this.findViewById(R.id.tips);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int MAXJIAODU = this.maxAngle;
        int MINJIAODU = this.minAngle;
        // Action codes 0 and 2 are down and move. Both recompute the angle from the touch
        // position.
        switch (event.getAction()) {
            case 0:
            case 2:
                PointF cur = this.touchPoint;
                cur.set(event.getX(), event.getY());
                Intrinsics.checkNotNullParameter(cur, "cur");
                float x = cur.x;
                View gimbal = this.gimbalIv;
                Intrinsics.checkNotNull(gimbal);
                // The offset is measured from the image's left and top position in this layout,
                // not from its center.
                float gx = x - gimbal.getX();
                float y = cur.y;
                gimbal = this.gimbalIv;
                Intrinsics.checkNotNull(gimbal);
                float gy = y - gimbal.getY();
                // A zero vertical offset is handled separately to avoid dividing by zero. If both
                // offsets are zero, mdegree keeps its previous value.
                if (gy == (float)0) {
                    if (gx > (float)0) {
                        this.mdegree = (float)-90;
                        break;
                    }

                    if (gx < (float)0) {
                        this.mdegree = (float)90;
                        break;
                    }
                    break;
                }

                // atan of the absolute offset ratio gives 0 to 90 degrees, and the quadrant tests
                // below give it a sign and range.
                float angle = (float)(Math.atan(Math.abs((double)(gx / gy))) / Math.PI * (double)180);
                // Example: gx 10, gy 10 gives angle 45, so mdegree is -45. With gx 10, gy -10 the
                // next branch gives -180 + 45 = -135, and with gx -10, gy -10 it gives 180 - 45 =
                // 135.
                if (gx >= (float)0 && gy > (float)0) {
                    this.mdegree = -angle;
                    break;
                }

                if (gx > (float)0 && gy < (float)0) {
                    this.mdegree = (float)-180 + angle;
                    break;
                }

                if (gx <= (float)0 && gy < (float)0) {
                    this.mdegree = (float)180 - angle;
                    break;
                }

                if (gx < (float)0 && gy > (float)0) {
                    this.mdegree = angle;
                    break;
                }
                break;
        }

        Function1<? super Integer, Unit> listener;
        switch (event.getAction()) {
            case 0:
            case 2:
                // maxAngle holds the lower rotation bound and minAngle the upper one
                float degree = this.mdegree;
                // With the default bounds, -120 becomes -90 and 30 becomes 0. If the lower bound
                // exceeds the upper one, a value below the lower bound still takes the lower
                // bound.
                if (degree < (float)MAXJIAODU) {
                    degree = (float)MAXJIAODU;
                } else if (degree > (float)MINJIAODU) {
                    degree = (float)MINJIAODU;
                }

                TextView angleView = this.angleTv;
                Intrinsics.checkNotNull(angleView);
                // The text shows the negated rotation, so -45 displays as "45°".
                String angleText = String.format(Locale.getDefault(), "%d°", Arrays.copyOf(new Object[]{-(int) degree}, 1));
                Intrinsics.checkNotNullExpressionValue(angleText, "format(...)");
                angleView.setText(angleText);
                View gimbal = this.gimbalIv;
                Intrinsics.checkNotNull(gimbal);
                gimbal.setRotation(degree);
                // The clamped value is stored, so the up event reports a value within the bounds.
                this.mdegree = degree;
                listener = this.degreeListener;
                if (listener != null) {
                    // The reported value is -rotation - 90. Rotation -45 reports -45, rotation -90
                    // reports 0, and rotation 0 reports -90.
                    listener.invoke(-(int) degree - 90);
                }

                return true;
            case 1:
                listener = this.degreeListener;
                if (listener != null) {
                    listener.invoke(-(int) this.mdegree - 90);
                }

                return true;
            // Every event returns true, so this view keeps receiving the move and up events that
            // follow a down.
            default:
                return true;
        }
    }

    /**
     * Sets the view only, as the inverse of what a touch reports: rotation is -angle - 90 (-10
     * gives -80) and the text shows -rotation; no clamping, mdegree is not updated and the
     * listener is not called.
     */
    public final void setAngle(int angle) {
        TextView angleView = this.angleTv;
        Intrinsics.checkNotNull(angleView);
        String angleText = String.format(Locale.getDefault(), "%d°", Arrays.copyOf(new Object[]{angle + 90}, 1));
        Intrinsics.checkNotNullExpressionValue(angleText, "format(...)");
        angleView.setText(angleText);
        View gimbal = this.gimbalIv;
        Intrinsics.checkNotNull(gimbal);
        gimbal.setRotation((float)-angle - 90);
    }

    public final void setMaxAngle(int angle) {
        // setMaxAngle(0) gives the default lower bound of -90, and setMaxAngle(10) lowers it to
        // -100.
        this.maxAngle = -90 - angle;
    }

    public final void setMinAngle(int angle) {
        // setMinAngle(-90) gives the default upper bound of 0, and setMinAngle(0) raises it to 90.
        this.minAngle = 90 + angle;
    }

    public final void setOnDegreeChangeListener(Function1<? super Integer, Unit> l) {
        Intrinsics.checkNotNullParameter(l, "l");
        this.degreeListener = l;
    }

    public final void setTip(String tip) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        TextView tipsView = this.tips;
        if (tipsView != null) {
            // A missing tips view is tolerated here, whereas the angle text is required elsewhere.
            tipsView.setText((CharSequence)tip);
        }

    }

    public final ImageView getGimbalIv() {
        return this.gimbalIv;
    }

    public final TextView getAngleTv() {
        return this.angleTv;
    }

    public final TextView getTips() {
        return this.tips;
    }

    public final float getCenX() {
        return this.cenX;
    }

    public final float getCenY() {
        return this.cenY;
    }

    public final float getMdegree() {
        return this.mdegree;
    }

    public final int getMaxAngle() {
        return this.maxAngle;
    }

    public final int getMinAngle() {
        return this.minAngle;
    }

    public final void setGimbalIv(ImageView gimbalIv) {
        this.gimbalIv = gimbalIv;
    }

    public final void setAngleTv(TextView angleTv) {
        this.angleTv = angleTv;
    }

    public final void setTips(TextView tips) {
        this.tips = tips;
    }

    public final void setCenX(float cenX) {
        this.cenX = cenX;
    }

    public final void setCenY(float cenY) {
        this.cenY = cenY;
    }

    public final void setMdegree(float mdegree) {
        this.mdegree = mdegree;
    }
}
