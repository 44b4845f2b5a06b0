/*
 * Handles taps on the device home screen and picks its behaviour from the mode given at
 * construction. Mode 0 switches to the file list tab. Any other mode toggles real-time listening:
 * it flips the fragment's isListening flag, then starts or stops audio through the host activity
 * and, for most device types, on the device as well.
 */
package app.callbacks

import android.graphics.Typeface
import android.view.View
import databinding.DevHomeBinding
import command.CommandEncoder
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.showWarnToast
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment
import com.garveria.czi.kotlin.dev.main.interf.PlayRealListenAudio

/**
 * The host activity must implement PlayRealListenAudio, or the cast in onClick throws
 * ClassCastException.
 */
class DevHomeClickListener(
    private val fragment: DevHomeFragment,
    private val binding: DevHomeBinding,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.resetTypefaces()
                binding.fileListTxt.setTypeface(Typeface.DEFAULT_BOLD)
                binding.fileListIcon.visibility = View.VISIBLE
                // Jumps straight to page 2 without smooth scrolling, after resetTypefaces has
                // cleared the other tabs' bold styling.
                binding.pager.setCurrentItem(2, false)
            }
            else -> {
                // The flag is flipped first, so the branch below acts on the new state: a tap
                // while not listening starts listening.
                fragment.isListening = !fragment.isListening
                val activity = fragment.requireActivity() as PlayRealListenAudio
                val listening = fragment.isListening
                val btnView = binding.devListen
                if (listening) {
                    val audioManager = fragment.audioManager
                    // Stream type 3 is AudioManager.STREAM_MUSIC. At volume 0 the user is only
                    // warned, and listening still starts.
                    if (audioManager.getStreamVolume(3) == 0) {
                        fragment.showWarnToast("请调大手机音量")
                    }
                    // Device type 0xF1 is played back through the host activity; otherwise the
                    // player is unmuted too, and the device asked to stream.
                    if (fragment.viewModel.deviceType.value == (-15).toByte()) {
                        activity.playRealListenAudio(true)
                    } else {
                        activity.playRealListenAudio(true)
                        fragment.viewModel.client.send(CommandEncoder.START_REAL_LISTEN)
                    }
                    btnView.setBackgroundResource(R.drawable.bg_fun_using)
                } else {
                    if (fragment.viewModel.deviceType.value == (-15).toByte()) {
                        activity.playRealListenAudio(false)
                    } else {
                        // Stopping asks the device to stop before the local player, which is the
                        // reverse of the start order above.
                        fragment.viewModel.stopRealListen()
                        activity.playRealListenAudio(false)
                    }
                    btnView.setBackgroundResource(R.drawable.bg_fun_not_use)
                }
            }
        }
    }
}
