/*
 * Follows the same pattern as ProgressSeekListener2, but for the TTS screen. Each change stores
 * the position in the view model's errorCode value, and the position is passed to sendSpeed once
 * the thumb is released.
 */
package app.callbacks;

import android.widget.SeekBar;

import app.mp120.Mp120Vm;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TtsFragment fragment;

    public SpeedSeekListener(TtsFragment ttsFragment) {
        this.fragment = ttsFragment;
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
        // A null seek bar throws here, before anything is sent.
        Intrinsics.checkNotNull(seekBar);
        viewModel.sendSpeed(seekBar.getProgress());
    }
}
