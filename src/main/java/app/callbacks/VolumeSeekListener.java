/*
 * Listens to a seek bar for a ChatFragment the same way ProgressSeekListener does for
 * RealFragment: dragging writes each progress value to errorCode, and releasing sends the speed.
 */
package app.callbacks;

import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public VolumeSeekListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.getViewModel().sendSpeed(seekBar.getProgress());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.owner.getViewModel().errorCode.setValue(progress);
    }

    public final ChatFragment owner;
}
