/*
 * Links a seek bar on the music screen to the view model. Each move writes the position to its
 * errorCode value, and only releasing the thumb passes that position to sendSpeed.
 */
package app.callbacks;

import android.widget.SeekBar;

import app.mp120.Mp120Vm;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final DevMusicFragment fragment;

    public ProgressSeekListener2(DevMusicFragment devMusicFragment) {
        this.fragment = devMusicFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.fragment.getViewModel().errorCode.setValue(Integer.valueOf(i));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Mp120Vm viewModel = this.fragment.getViewModel();
        Intrinsics.checkNotNull(seekBar);
        // Sending on release rather than on every change means a drag produces one send, of the
        // final position.
        viewModel.sendSpeed(seekBar.getProgress());
    }
}
