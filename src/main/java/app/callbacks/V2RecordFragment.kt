/*
 * Drives an audio recording screen that shows elapsed time and a live waveform while recording,
 * then reveals a panel of listen, upload, save, loop and play icons once recording stops. Button
 * and slider events go to listener objects built in setListeners, each given this fragment and
 * most also the binding. Observers on the activity-scoped view model feed the volume slider, the
 * waveform, the upload progress dialog, the loop icon and the play state. startRecord and
 * stopRecord share elapsedSeconds and timerJob, while recordingActive, isPlaying and uploadDialog
 * are public fields that onPause and the observers read.
 */
package app.callbacks

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.activity.ClickDispatcher
import app.dialog.ClickHandler
import app.dialog.ClickRouter
import app.dialog.DispatchClickListener
import app.dialog.DispatchClickListener2
import app.dialog.LoadingDialog
import app.dialog.TipDialog
import app.dialog.TipDialog2
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import command.CommandEncoder
import databinding.PlayerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class V2RecordFragment : BaseBindingFragment<PlayerBinding>() {

    /**
     * activityViewModels gives this fragment the same view model instance as its host activity, so
     * state survives this fragment's view being recreated.
     */
    val viewModel: Mp120Vm by activityViewModels()

    @JvmField
    var recordingActive = false
    private var elapsedSeconds = 0
    private var timerJob: Job? = null
    @JvmField
    var autoStarted = false

    var permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    val requestCode = 2009
    @JvmField
    var uploadDialog: LoadingDialog? = null
    @JvmField
    var isPlaying = false
    val cacheFileName = "record_cache.mp3"

    companion object {
        const val IDLE_STATE = 0

        /**
         * Hours are not wrapped: 3725 gives "01:02:05", and because %02d is only a minimum width,
         * 360000 gives "100:00:00".
         */
        fun formatTime(seconds: Int): String {
            val h = seconds / 3600
            val m = (seconds % 3600) / 60
            val s = seconds % 60
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?) {
        val view = inflater.inflate(R.layout.fragment_v2_record, container, false)
        binding = PlayerBinding.bind(view)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
            )
        }

        val ac = requireActivity()
        val sp = ac.getSharedPreferences("cziAppDev", Context.MODE_PRIVATE)

        // The default applies when the key is absent, so canPlay is true unless a different label
        // is stored; the same text becomes the record button label below.
        val text = sp.getString("recordStartType", "点击录音")
        viewModel.canPlay = when (text) {
            "点击录音" -> true
            else -> false
        }

        binding?.run {
            funPanel.visibility = View.INVISIBLE
            // Parsed as ARGB hex, so the leading FF makes the waveform line fully opaque.
            val onColor = Color.parseColor("#FFB2B2B2")
            waveform.run {
                setLineColor(onColor)
            }
            splitLine.visibility = View.INVISIBLE
            recordButton.text = text
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListeners() {
        binding?.run {
            volumeSeekBar.setOnTouchListener(TouchHoldListener(this@V2RecordFragment))

            // 进度变化监听器
            volumeSeekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@V2RecordFragment))

            // The record button gets both a touch listener and a click listener, so each press
            // reaches both handlers.
            recordButton.setOnTouchListener(TouchActionListener(0, this@V2RecordFragment, this))

            recordButton.setOnClickListener(ClickHandler(8, this@V2RecordFragment, this))

            listenIcon.setOnClickListener(DispatchClickListener(12, this@V2RecordFragment, this))

            uploadIcon.setOnClickListener(ClickRouter(7, this@V2RecordFragment))

            saveIcon.setOnClickListener(ActionClickListener(13, this@V2RecordFragment))

            loopIcon.setOnClickListener(ClickDispatcher(14, this@V2RecordFragment))

            playIcon.setOnClickListener(DispatchClickListener2(9, this@V2RecordFragment, this))
        }
    }

    override fun observeViewModel() {
        binding?.run {

            viewModel.errorCode.observe(viewLifecycleOwner) { code ->
                volumeText.text = code.toString()
                // The !! throws if the LiveData ever emits null; the same value sets both the
                // label and the slider position.
                volumeSeekBar.progress = code!!
            }

            // 1. 调用 addData 传入 ByteArray
            viewModel.waveform.observe(viewLifecycleOwner) {
                // A null emission throws here rather than being skipped.
                waveform.addData(it!!)
            }

            viewModel.progressLive.observe(viewLifecycleOwner) {
                if (uploadDialog != null) {
                    uploadDialog?.tipText?.text = "$it%"
                }

                // At 100 or more, an open upload dialog takes priority: it is dismissed and a
                // success tip is shown. Only when no dialog is showing and isPlaying is set does
                // playback begin.
                if (it!! >= 100) {
                    if (uploadDialog != null && uploadDialog!!.isShowing) {
                        uploadDialog?.dismiss()
                        TipDialog2.Builder(requireContext()).apply {
                            message = "上传成功！"
                        }.build().show()
                    } else if (isPlaying) {
                        // The label check keeps repeated emissions at or above 100 from sending
                        // the command again once the button already reads stop.
                        if (playText.text != "停止") {
                            // 上传成功后，开始播放文件
                            playIcon.setImageResource(R.drawable.icon_stop_it)
                            playText.text = "停止"
                            // The encoded bytes embed the same name as cacheFileName, written as a
                            // literal here.
                            val command = CommandEncoder.encode(
                                byteArrayOf(33, 0, 2, *"record_cache.mp3".toByteArray())
                            )
                            viewModel.client.send(command)
                        }
                    }
                }
            }

            viewModel.uploadResult.observe(viewLifecycleOwner) {
                // Any non-zero result shows the failure tip, and zero shows nothing.
                if (it != 0) {
                    TipDialog.Builder(requireContext()).apply {
                        message = "上传失败！"
                    }.build().show()
                }
            }

            viewModel.loopMode.observe(viewLifecycleOwner) { model ->
                when (model) {
                    0 -> loopIcon.setImageResource(R.drawable.icon_no_loop)
                    1 -> loopIcon.setImageResource(R.drawable.icon_single_loop)
                    else -> throw RuntimeException("no such looper model!")
                }
            }

            viewModel.playState.observe(viewLifecycleOwner) {
                // Only these two byte values reset the play button and clear isPlaying; every
                // other value leaves the UI unchanged.
                if (it == (-16).toByte() || it == (-13).toByte()) {
                    playIcon.setImageResource(R.drawable.icon_play3)
                    playText.text = "播放"
                    isPlaying = false
                }
            }
        }
    }

    fun startRecord() {
        // Resetting first makes the label read 00:00:00 until the first one-second tick.
        elapsedSeconds = 0

        binding?.run {
            timeText.text = formatTime(elapsedSeconds)

            viewModel.startRecord(requireContext())

            funPanel.visibility = View.INVISIBLE
            splitLine.visibility = View.VISIBLE
            recordButton.text = if (viewModel.canPlay) "停止录音" else "录音中"

            // The loop has no exit condition, so it runs until stopRecord cancels timerJob or
            // lifecycleScope is cancelled. delay is the cancellation point, and each label update
            // is switched onto the main thread.
            timerJob = lifecycleScope.launch(Dispatchers.IO) {
                while (true) {
                    delay(1000)
                    elapsedSeconds++
                    withContext(Dispatchers.Main) {
                        timeText.text = formatTime(elapsedSeconds)
                    }
                }
            }

            waveform.startListening()
        }
    }

    fun stopRecord() {

        // Reading .value on a Lazy initializes the task if it has not been created yet.
        viewModel.bleTaskLazy.value.stop()

        binding?.run {
            funPanel.visibility = View.VISIBLE
            splitLine.visibility = View.INVISIBLE
            // Cancelling stops the counter, but elapsedSeconds keeps its last value until the next
            // startRecord resets it.
            timerJob?.cancel()
            recordButton.text = "重新录音"
            waveform.stopListening()
        }
    }

    //生命周期管理
    override fun onPause() {
        super.onPause()
        if (recordingActive) {
            // Recording goes through the button's own click handler, the same path as a user tap,
            // rather than through a direct call.
            binding?.recordButton?.performClick() // 模拟点击
        }
    }

    override fun onResume() {
        super.onResume()
        // The current loop mode is resent to the device on every resume. Nothing is sent until a
        // value exists.
        viewModel.loopMode.value?.let {
            // The loop mode is sent through the view model, not applied to the icon here; the
            // loopMode observer updates the icon.
            viewModel.sendLoopMode(it)
        }
    }
}
