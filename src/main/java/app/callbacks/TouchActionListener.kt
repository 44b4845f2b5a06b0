package app.callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.hasPermissions
import com.garveria.czi.kotlin.common.ext.requestPermissionWithTip
import databinding.PlayerBinding

/**
 * Hold-to-record on the record button: pressing starts the recording, lifting stops it. In the
 * tap mode ("点击录音", Mp120Vm.canPlay) the touch is left to the button's click listener. [mode] 0
 * is the record button.
 */
class TouchActionListener(
    private val mode: Int,
    private val fragment: V2RecordFragment,
    private val binding: PlayerBinding
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (fragment.viewModel.canPlay) return false
        if (!fragment.hasPermissions(fragment.permissions)) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                fragment.requestPermissionWithTip(
                    fragment.getString(R.string.permission_microphone),
                    fragment.getString(R.string.request_microphone_power_tip),
                    fragment.permissions,
                    fragment.requestCode
                )
            }
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> fragment.startRecord()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRecord()
        }
        return true
    }
}
