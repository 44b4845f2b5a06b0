/*
 * Mirrors a press-and-hold on a view into the pressing value of the owning fragment's view model,
 * for three fragment types chosen by mode: 0 for DevMusicFragment, 1 for RealFragment, and any
 * other value for TtsFragment. A down event posts true, an up or cancel posts false, and other
 * actions such as moves change nothing.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.fragment.coroutine.BaseBindingFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PressTouchListener implements View.OnTouchListener {
    /**
     * Must match the fragment passed in, since each branch casts to its own fragment type and a
     * mismatch throws ClassCastException.
     */
    public final int mode;
    public final BaseBindingFragment fragment;

    public PressTouchListener(BaseBindingFragment baseBindingFragment, int i) {
        this.mode = i;
        this.fragment = baseBindingFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.mode;
        BaseBindingFragment baseBindingFragment = this.fragment;
        switch (i) {
            case 0:
                DevMusicFragment devMusicFragment = (DevMusicFragment) baseBindingFragment;
                Intrinsics.checkNotNullParameter(devMusicFragment, "this$0");
                int action = motionEvent.getAction();
                if (action != 0) {
                    // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; treating a cancel as a
                    // release keeps pressing from staying true when the gesture is taken away.
                    if (action == 1 || action == 3) {
                        devMusicFragment.getViewModel().pressing.postValue(Boolean.FALSE);
                    }
                } else {
                    devMusicFragment.getViewModel().pressing.postValue(Boolean.TRUE);
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            case 1:
                RealFragment realFragment = (RealFragment) baseBindingFragment;
                int i3 = RealFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(realFragment, "this$0");
                int action2 = motionEvent.getAction();
                if (action2 != 0) {
                    if (action2 == 1 || action2 == 3) {
                        realFragment.getViewModel().pressing.postValue(Boolean.FALSE);
                    }
                } else {
                    realFragment.getViewModel().pressing.postValue(Boolean.TRUE);
                }
                return false;
            default:
                TtsFragment ttsFragment = (TtsFragment) baseBindingFragment;
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                int action3 = motionEvent.getAction();
                if (action3 != 0) {
                    if (action3 == 1 || action3 == 3) {
                        ttsFragment.getViewModel().pressing.postValue(Boolean.FALSE);
                    }
                } else {
                    ttsFragment.getViewModel().pressing.postValue(Boolean.TRUE);
                }
                return false;
        }
    }
}
