/*
 * Push-to-talk screen that sends talk commands through the shared view model and mirrors the call
 * state in the UI. At inflation, the saved talk mode decides between click mode (canSend true) and
 * hold mode. bindListeners hands the volume bar and mic button to listener classes along with the
 * activity's command service. LiveData observers update the volume, waveform and call-state
 * labels. startCall sends START_TALK and starts a one-second timer job, and resetUi or a false
 * calling state cancels that job.
 */
package app.callbacks

import command.CommandEncoder
import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import com.garveria.czi.kotlin.common.ext.dpToPx
import com.garveria.czi.kotlin.dev.main.interf.WithCommandBinder
import databinding.RealBinding
import app.dialog.DispatchClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class RealFragment : BaseBindingFragment<RealBinding>() {

    /**
     * Scoped to the activity, so canSend, client and the LiveData are shared with other fragments
     * of the same activity.
     */
    val viewModel by activityViewModels<Mp120Vm>()
    /**
     * Set only by the callingState observer and read by onPause.
     */
    @JvmField
    var isCalling = false
    private var elapsedSeconds = 0
    /**
     * Kept so that resetUi and the end of a call can cancel the running timer.
     */
    private var timerJob: Job? = null
    @JvmField
    val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    @JvmField
    val requestCode = 2008

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = RealBinding.inflate(inflater, container, false)
        val pref = requireActivity().getSharedPreferences("cziAppDev", 0)
        val realShotType = pref.getString("realShotType", "点击喊话")
        // Click mode applies only when the stored value equals the default label; any other stored
        // value means hold mode.
        viewModel.canSend = (realShotType == "点击喊话")
        binding?.let {
            // The stored mode string also serves as the button label.
            it.button.text = realShotType
            val lineClr = Color.parseColor("#E2E3E4")
            it.waveform.apply {
                lineColor = lineClr
                lineSpace = this@RealFragment.dpToPx(1)

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        // A null binder reaches the listeners when the activity has no bound command service.
        val binder =
            (requireActivity() as WithCommandBinder).commandBinder?.service
        binding?.run {
            volumeSeekBar.setOnTouchListener(
                PressTouchListener(
                    this@RealFragment,
                    1
                )
            )
            volumeSeekBar.setOnSeekBarChangeListener(
                ProgressSeekListener(
                    this@RealFragment
                )
            )
            // Touch and click listeners share the button, and Android runs the click only if the
            // touch listener does not consume the event.
            button.setOnTouchListener(
                MicTouchListener(
                    this@RealFragment,
                    binder
                )
            )
            button.setOnClickListener(DispatchClickListener(10, this@RealFragment, binder))
        }
    }

    override fun observeLiveData() {
        binding?.let { d ->
            viewModel.errorCode.observe(viewLifecycleOwner) { volume ->
                d.run {
                    volumeText.text = volume.toString()
                    volumeSeekBar.progress = volume
                }
            }
            viewModel.rawData.observe(viewLifecycleOwner) { data ->
                d.waveform.setData(data)
            }
            viewModel.callingState.observe(viewLifecycleOwner) { calling ->
                d.run {
                    if (calling) {
                        isCalling = true
                        tipText.text = "喊话中..."
                        button.text = if (viewModel.canSend) "停止喊话" else "喊话中"
                    } else {
                        isCalling = false
                        tipText.text = if (viewModel.canSend) "点击喊话" else "长按喊话"
                        button.text = if (viewModel.canSend) "点击喊话" else "长按喊话"
                        // Cancelling leaves the time label at its last value.
                        timerJob?.cancel()
                    }
                }
            }
        }
    }

    /**
     * binding!! throws if this is called after the view is destroyed.
     */
    fun resetUi() {
        binding!!.run {
            timerJob?.cancel()
            tipText.text = if (viewModel.canSend) "点击喊话" else "长按喊话"
            viewModel.client.send(CommandEncoder.STOP_TALK)
            button.text = if (viewModel.canSend) "点击喊话" else "长按喊话"
        }
    }

    fun startCall() {
        binding!!.run {
            elapsedSeconds = 0
            timeText.text = formatDuration(
                elapsedSeconds
            )
            viewModel.client.send(CommandEncoder.START_TALK)
            // Count the call time once a second until the job is cancelled.
            timerJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(1000)
                while (true) {
                    elapsedSeconds++
                    withContext(Dispatchers.Main) {
                        timeText.text = formatDuration(
                            elapsedSeconds
                        )
                    }
                    delay(1000)
                }
            }
            tipText.text = "喊话中..."
            button.text = if (viewModel.canSend) "停止喊话" else "喊话中"
        }
    }

    override fun onPause() {
        super.onPause()
        if (isCalling) {
            // Ends an active call through the button's own click path when the fragment leaves the
            // foreground.
            binding?.button?.performClick()
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * Worked example: 3725 gives h = 1, m = 125 / 60 = 2 and s = 5, so the result is
         * "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
         */
        fun formatDuration(seconds: Int): String {
            val h = seconds / 3600
            val m = (seconds % 3600) / 60
            val s = seconds % 60
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        }
    }
}
