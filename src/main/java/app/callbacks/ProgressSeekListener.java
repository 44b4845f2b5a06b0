/*
 * Listens to a seek bar for a RealFragment. While the bar is dragged, each progress value is
 * written to the view model's errorCode value. The speed is sent to the device only when the drag
 * ends, using the final progress.
 */
package app.callbacks;

import android.widget.SeekBar;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public ProgressSeekListener(RealFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = RealFragment.DEFAULT_FLAG;
        // Sent once per drag, when the finger lifts, rather than at every step.
        this.owner.getViewModel().sendSpeed(seekBar.getProgress());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = RealFragment.DEFAULT_FLAG;
        this.owner.getViewModel().errorCode.setValue(progress);
    }

    public final RealFragment owner;
}
