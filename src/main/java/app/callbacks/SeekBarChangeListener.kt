package app.callbacks

import android.widget.SeekBar

/**
 * Volume seek bar of the record page, as on the other pages: the level is shown while dragging
 * (Mp120Vm.errorCode, observed by the page) and sent to the device on release.
 */
class SeekBarChangeListener(private val fragment: V2RecordFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.viewModel.errorCode.value = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.viewModel.sendSpeed(seekBar.progress)
    }
}
