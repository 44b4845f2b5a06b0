package com.garveria.czi.kotlin.dev.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b9.k_2;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;

import app.dialog.ClickRouter;

import function.l_2;

/**
 * Pause-length picker; the half, one and two options get click handlers bound to this view.
 */
public final class TtsPauseView extends ConstraintLayout {

    public l_2<? super Float, k_2> onSelectDurationListener;

    public final void setOnSelectDurationListener(l_2<? super Float, k_2> onSelectDurationListener) {
        o9.l_2.f(onSelectDurationListener, "onSelectDurationListener");
        this.onSelectDurationListener = onSelectDurationListener;
    }

    public TtsPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT);
    }

    public TtsPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        o9.l_2.f(context, "context");

        inflate(context, R.layout.layout_tts_pause, this);
        // missingId always names the view being looked up, so the exception reports the first one
        // not found, checked in the order half, one, tip, tow.
        int missingId = R.id.pause_half;
        View pauseHalf = (TextView) a3.a_2.X(R.id.pause_half, this);
        if (pauseHalf != null) {
            missingId = R.id.pause_one;
            View pauseOne = (TextView) a3.a_2.X(R.id.pause_one, this);
            if (pauseOne != null) {
                missingId = R.id.pause_tip;
                // pause_tip only has to exist; it gets no listener.
                if ((TextView) a3.a_2.X(R.id.pause_tip, this) != null) {
                    missingId = R.id.pause_tow;
                    View pauseTow = (TextView) a3.a_2.X(R.id.pause_tow, this);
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
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * A defStyleAttr of 0 applies no default style attribute.
     */
    public static final int DEFAULT = 0x0;

}
