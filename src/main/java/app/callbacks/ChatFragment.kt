/*
 * Hosts a chat screen whose waveform, volume label and seek bar follow LiveData from a view model
 * scoped to the activity. Its button listeners receive the fragment, its binding and the
 * activity's command service. onCreate fetches the AudioManager, inflateBinding builds the views
 * and the warning dialog, and then listeners and observers attach. Each resume requests loop mode
 * 1 on an IO coroutine, and each pause clicks the chat button again while isPlaying is set.
 */
package app.callbacks

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.DispatchClickListener
import app.dialog.DispatchClickListener2
import popup.WarningDialog
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import com.garveria.czi.kotlin.common.ext.dpToPx
import com.garveria.czi.kotlin.dev.main.interf.WithCommandBinder
import databinding.ChatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class ChatFragment : BaseBindingFragment<ChatBinding>() {

    /**
     * Shared with the host activity, so the activity's other fragments see the same rawData and
     * errorCode streams.
     */
    val viewModel: Mp120Vm by activityViewModels()
    @JvmField
    var count: Int = 0
    @JvmField
    var job: Job? = null
    @JvmField
    var isPlaying = false
    @JvmField
    var muted = false

    @JvmField
    var msgWind: WarningDialog? = null

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var audioManager: AudioManager

    @JvmField
    val droneFallingWarning = "无人机正在降落，请注意安全。"

    @JvmField
    val permissions = arrayOf("android.permission.RECORD_AUDIO")

    @JvmField
    val requestCode = 6

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = ChatBinding.inflate(inflater, container, false)
        msgWind = WarningDialog(requireContext(), droneFallingWarning, Int.MAX_VALUE)
        binding?.run {
            waveform.run {
                setLineColor(Color.parseColor("#E2E3E4"))
                setLineSpace(this@ChatFragment.dpToPx(1))
            }
        }
    }

    override fun bindListeners() {
        // Throws ClassCastException if the host activity does not implement WithCommandBinder; a
        // null binder passes null on to the chat button listener.
        val mainActivity = requireActivity() as WithCommandBinder
        val bindClient = mainActivity.commandBinder?.service
        binding?.run {
            chatBtn.setOnClickListener(DispatchClickListener(7, this@ChatFragment, bindClient))
            chatShot.setOnClickListener(DispatchClickListener2(7, this@ChatFragment, this))
            volumeSeek.setOnSeekBarChangeListener(VolumeSeekListener(this@ChatFragment))
        }
    }

    override fun observeLiveData() {
        binding?.run {

            viewModel.rawData.observe(viewLifecycleOwner) {
                waveform.setData(it)
            }

            // One value feeds both the label and the seek bar, so the bar moves to whatever number
            // arrives.
            viewModel.errorCode.observe(viewLifecycleOwner) {
                volumeText.text = it.toString()
                volumeSeek.progress = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onPause() {
        super.onPause()
        // Clicking programmatically runs the chat button's own listener, the same path a tap
        // takes, rather than stopping playback here.
        if (isPlaying && binding != null && binding?.chatBtn != null) {
            binding?.chatBtn?.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // sendLoopMode runs off the main thread. lifecycleScope cancels it if the fragment is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.sendLoopMode(1)
        }
    }

    companion object {
        @JvmStatic
        fun formatDuration(totalSeconds: Int): String {
            // Example: 3725 gives hours 1, minutes 125 / 60 = 2 and secs 5, so "01:02:05". Hours
            // are not wrapped, so 360000 gives "100:00:00".
            val hours = totalSeconds / 3600
            val minutes = totalSeconds % 3600 / 60
            val secs = totalSeconds % 60
            // Locale.getDefault() decides which digit characters appear, so some locales print
            // non-ASCII digits.
            return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d", hours, minutes, secs
            )
        }
    }
}
