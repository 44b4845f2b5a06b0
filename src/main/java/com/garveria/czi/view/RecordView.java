/*
 * Shows an overlay during recording with cancel and save targets, a bottom bar, their labels and
 * an elapsed-time text. A Handler repeatedly runs a timer that reschedules itself every second,
 * counts seconds and writes them out through TimeUtils.secToTime. show resets the count and starts
 * the timer; hide removes the pending run. getState and showAction split a touch point by the
 * bottom bar's top edge and the view's horizontal middle: one returns a code, the other highlights
 * the matching target.
 */
package com.garveria.czi.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;
import com.garveria.czi.utils.TimeUtils;

public class RecordView extends ConstraintLayout {
    ImageView save;
    ImageView cancel;
    ImageView bottom;
    TextView cancelTv;
    TextView saveTv;
    TextView sendTv;
    TextView timeTv;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the timer's
     * text updates run on that thread.
     */
    Handler mHandler = new Handler();
    private int countTime = 0;
    /**
     * Reschedules itself first and then counts, so one second is added per run; the first run
     * follows show() without delay.
     */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            countTime++;
            String s = TimeUtils.secToTime(countTime);
            timeTv.setText(s);
        }
    };

    /**
     * Inflates the layout into this view itself, then caches its child views.
     */
    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_record, this);
        save = (ImageView) findViewById(R.id.record_save);
        cancel = (ImageView) findViewById(R.id.record_cancel);
        bottom = (ImageView) findViewById(R.id.record_bottom);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        saveTv = (TextView) findViewById(R.id.save_tv);
        sendTv = (TextView) findViewById(R.id.send_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
    }

    // 2: above the bottom bar on the left half, 1: above it on the right half, 0: on or below the bottom bar
    public int getState(float x, float y) {
        // Only location[1], the bar's top on screen, is used, so y must be in screen coordinates.
        int[] location = new int[2];
        bottom.getLocationOnScreen(location);
        // Integer division sets the split: a width of 1081 gives 540, so x = 540 still counts as
        // the left half.
        if (x <= getWidth() / 2 && y < location[1]) {
            return 2;
        } else if (x > getWidth() / 2 && y < location[1]) {
            return 1;
        }
        return 0;

    }

    public void hide(){
        setVisibility(GONE);
        // Without removing the callback, the timer would keep rescheduling and ticking while the
        // view is hidden.
        mHandler.removeCallbacks(timer);
    }

    public void show(){
        setVisibility(VISIBLE);
        // The count and text are reset before the timer is posted, so each recording starts from
        // zero.
        countTime = 0;
        timeTv.setText("00:00:00");
        mHandler.post(timer);
    }

    public void showAction(float x, float y) {
        int[] location = new int[2];
        bottom.getLocationOnScreen(location);
        // Above the bar on the left: only the cancel target and its label are highlighted.
        if (x <= getWidth() / 2 && y < location[1]) {
            cancel.setImageResource(R.drawable.ic_record_cancel_select);
            save.setImageResource(R.drawable.ic_record_save);
            bottom.setBackgroundResource(R.drawable.ic_record_bottom);
            cancelTv.setVisibility(VISIBLE);
            saveTv.setVisibility(INVISIBLE);
            sendTv.setVisibility(INVISIBLE);
        } else if (x >= getWidth() / 2 && y < location[1]) {
            cancel.setImageResource(R.drawable.ic_record_cancel);
            save.setImageResource(R.drawable.ic_record_save_select);
            cancelTv.setVisibility(INVISIBLE);
            saveTv.setVisibility(VISIBLE);
            sendTv.setVisibility(INVISIBLE);
            bottom.setBackgroundResource(R.drawable.ic_record_bottom);
        } else if (y >= location[1]) {
            cancel.setImageResource(R.drawable.ic_record_cancel);
            save.setImageResource(R.drawable.ic_record_save);
            cancelTv.setVisibility(INVISIBLE);
            saveTv.setVisibility(INVISIBLE);
            sendTv.setVisibility(VISIBLE);
            bottom.setBackgroundResource(R.drawable.ic_record_bottom_select);
        }
    }
}
