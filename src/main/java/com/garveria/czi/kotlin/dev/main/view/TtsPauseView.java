/*
 * Inflates the pause-duration layout into this ConstraintLayout and checks that its four required
 * child views exist. Three of the four get click handlers that are each built with this view. If
 * any required view is missing, the constructor throws with that view's resource name. The
 * duration callback is only stored here through its setter.
 */
package com.garveria.czi.kotlin.dev.main.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import navigation.CoroutineHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;

import app.dialog.ClickRouter;


public final class TtsPauseView extends ConstraintLayout {

    /**
     * Callback stored by setOnSelectDurationListener; this class never calls it.
     */
    public Function1<? super Float, Unit> onSelectDurationListener;

    public final void setOnSelectDurationListener(Function1<? super Float, Unit> onSelectDurationListener) {
        Intrinsics.checkNotNullParameter(onSelectDurationListener, "onSelectDurationListener");
        this.onSelectDurationListener = onSelectDurationListener;
    }

    public TtsPauseView(Context context, AttributeSet attrs) {
        // DEFAULT is 0, which passes no default style attribute.
        this(context, attrs, DEFAULT);
    }

    public TtsPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        inflate(context, R.layout.layout_tts_pause, this);
        // missingId always names the view about to be checked, so the exception below names the
        // first one not found.
        int missingId = R.id.pause_half;
        View pauseHalf = (TextView) CoroutineHelper.findChildViewById(R.id.pause_half, this);
        if (pauseHalf != null) {
            missingId = R.id.pause_one;
            View pauseOne = (TextView) CoroutineHelper.findChildViewById(R.id.pause_one, this);
            if (pauseOne != null) {
                missingId = R.id.pause_tip;
                // pause_tip has to exist but gets no click listener.
                if ((TextView) CoroutineHelper.findChildViewById(R.id.pause_tip, this) != null) {
                    missingId = R.id.pause_tow;
                    View pauseTow = (TextView) CoroutineHelper.findChildViewById(R.id.pause_tow, this);
                    if (pauseTow != null) {
                        pauseHalf.setOnClickListener(new ActionClickListener(14, this));
                        pauseOne.setOnClickListener(new ClickDispatcher(15, this));
                        pauseTow.setOnClickListener(new ClickRouter(8, this));
                        return;
                    }
                }
            }
        }
        // the inflated layout lacks one of the required views
        String resourceName = getResources().getResourceName(missingId);
        // Because the constructor throws, a view can't be built from an incomplete layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    public static final int DEFAULT = 0x0;

}
