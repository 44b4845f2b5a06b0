/*
 * Click handler for the home screen that either switches the pager to its audio page or toggles
 * real-time listening, depending on mode. In listening mode, the fragment's hasPendingDialog flag
 * holds the on/off state, and each click flips it. Playback then starts or stops through the
 * activity. For device types other than -15, the click also sends the start command or calls
 * stopRealListen on the view model.
 */
package app.callbacks

import android.graphics.Typeface
import android.media.AudioManager
import android.view.View
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.showWarnToast
import com.garveria.czi.kotlin.dev.main.fragment.Mp130v3HomeFragment
import com.garveria.czi.kotlin.dev.main.interf.PlayRealListenAudio
import command.CommandEncoder
import databinding.Mp130v3HomeBinding

class ToggleClickListener(
    private val fragment: Mp130v3HomeFragment,
    private val binding: Mp130v3HomeBinding,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any mode other than 0 is treated as the listen toggle.
        when (mode) {
            0 -> {
                fragment.resetLabels()
                binding.audioText.typeface = Typeface.DEFAULT_BOLD
                binding.audioIndicator.visibility = View.VISIBLE
                // Passing false switches to page 1 without the smooth-scroll animation.
                binding.viewPager.setCurrentItem(1, false)
            }

            else -> {
                // Flipped before branching, so true here means listening has just been switched
                // on.
                fragment.hasPendingDialog = !fragment.hasPendingDialog
                val activity = fragment.requireActivity() as PlayRealListenAudio
                when (fragment.hasPendingDialog) {
                    true -> {
                        // This is only a warning: listening still starts while the music stream is
                        // at volume 0.
                        if (fragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                            fragment.showWarnToast("请调大手机音量")
                        }
                        // When the device already streams (-15), the activity handles listening
                        // itself. Otherwise the listen start goes through the client, and the
                        // player is unmuted for the audio it starts.
                        if (fragment.homeViewModel.deviceType.value == (-15).toByte()) {
                            activity.playRealListenAudio(true)
                        } else {
                            activity.playRealListenAudio(true)
                            fragment.homeViewModel.client.send(CommandEncoder.START_REAL_LISTEN)
                        }
                        binding.devListenLayout.setBackgroundResource(R.drawable.bg_fun_using)
                    }

                    else -> {
                        if (fragment.homeViewModel.deviceType.value == (-15).toByte()) {
                            activity.playRealListenAudio(false)
                        } else {
                            // On the stop path the view model stops listening before the activity
                            // stops playback, the reverse of the start order.
                            fragment.homeViewModel.stopRealListen()
                            activity.playRealListenAudio(false)
                        }
                        binding.devListenLayout.setBackgroundResource(R.drawable.bg_fun_not_use)
                    }
                }
            }
        }
    }
}
