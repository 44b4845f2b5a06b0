package app.callbacks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import app.dev.window.RecordSheet
import app.dev.window.TtsSheet
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.SpeakerEntity
import com.garveria.czi.kotlin.dev.main.interf.SpeakerProvider
import com.garveria.czi.kotlin.dev.main.view.TtsPauseView
import com.google.gson.Gson
import databinding.FragmentTtsBinding
import java.io.File

/**
 * The TTS tab (TtsFragment of the pagers and the Java helpers); this file holds its Kotlin form.
 */
class TtsFragment : BaseBindingFragment<FragmentTtsBinding>() {

    val viewModel: Mp120Vm by activityViewModels()

    @JvmField
    var speakers: List<SpeakerEntity> = listOf()

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) {
        val view = layoutInflater.inflate(R.layout.fragment_tts, container, false)
        // 缺少必需的控件时直接抛出异常
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val constraintLayout2 = findRequired<ConstraintLayout>(R.id.constraintLayout2)
        val v2TtsCleanUp = findRequired<ImageView>(R.id.v2_tts_clean_up)
        val v2TtsContent = findRequired<ConstraintLayout>(R.id.v2TtsContent)
        val v2TtsEdt = findRequired<EditText>(R.id.v2_tts_edt)
        val v2TtsIcon1 = findRequired<ImageView>(R.id.v2_tts_icon1)
        val v2TtsLib = findRequired<ImageView>(R.id.v2_tts_lib)
        val v2TtsLibTv = findRequired<TextView>(R.id.v2_tts_lib_tv)
        val v2TtsLooper = findRequired<ImageView>(R.id.v2_tts_looper)
        val v2TtsPause = findRequired<TtsPauseView>(R.id.v2_tts_pause)
        val v2TtsPlayBtn = findRequired<Button>(R.id.v2_tts_play_btn)
        val v2TtsRecord = findRequired<ImageView>(R.id.v2_tts_record)
        val v2TtsRecordTv = findRequired<TextView>(R.id.v2_tts_record_tv)
        val v2TtsSave = findRequired<TextView>(R.id.v2_tts_save)
        val v2TtsSpeaker = findRequired<ImageView>(R.id.v2_tts_speaker)
        val v2TtsSpeakerTv = findRequired<TextView>(R.id.v2_tts_speaker_tv)
        val v2TtsSpeed = findRequired<ImageView>(R.id.v2_tts_speed)
        val v2TtsSpeedTv = findRequired<TextView>(R.id.v2_tts_speed_tv)
        val v2TtsVolume = findRequired<TextView>(R.id.v2_tts_volume)
        val v2TtsVolumeSeekBar = findRequired<SeekBar>(R.id.v2_tts_volume_seek_bar)
        val v2TtsWordsCount = findRequired<TextView>(R.id.v2_tts_words_count)
        // Argument order must match the FragmentTtsBinding constructor. The remaining views are
        // only checked for presence.
        binding = FragmentTtsBinding(
            view as ConstraintLayout,
            v2TtsCleanUp,
            v2TtsContent,
            v2TtsEdt,
            v2TtsLib,
            v2TtsLooper,
            v2TtsPause,
            v2TtsPlayBtn,
            v2TtsRecord,
            v2TtsSave,
            v2TtsSpeaker,
            v2TtsSpeed,
            v2TtsVolume,
            v2TtsVolumeSeekBar,
            v2TtsWordsCount
        )
        // The view starts INVISIBLE. The keyboard inset handler shows it while the keyboard is up,
        // and libIcon toggles it.
        v2TtsPause.visibility = View.INVISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListeners() {
        binding?.run {
            // 音量控制 乘实际滑动距离和seekbar总进度的比值，才是实际下发的值
            volumeSeek.let { volumeSeek ->
                var viewX = 0
                var offsetStart = 0
                volumeSeek.setOnTouchListener { view, me ->
                    when (me.action) {
                        MotionEvent.ACTION_DOWN -> {
                            viewX = view.left
                            offsetStart = me.rawX.toInt() - viewX
                        }
                        MotionEvent.ACTION_UP -> {
                            val progress =
                                ((me.rawX.toInt() - offsetStart) * 100 / volumeSeek.measuredWidth.toFloat()).toInt()
                            viewModel.sendVolume(progress)
                        }
                    }
                    // Returning false leaves the event to the SeekBar, so the thumb still moves
                    // and the change listener still fires.
                    false
                }
                volumeSeek.setOnSeekBarChangeListener(SpeedSeekListener(this@TtsFragment))
            }

            // 循环和重复模式
            loopIcon.setOnClickListener {
                viewModel.switchLoopMode()
            }

            // 清除内容
            cleanUp.setOnClickListener {
                contentEdit.setText("")
            }

            // 字数限制
            contentEdit.addTextChangedListener(object : TextWatcher {
                var beforeLength = 0
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    beforeLength = contentEdit.length()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    wordsCount.text = (s?.length ?: 0).toString()
                    // 增加或删除的时候始终是count为准
                    when {
                        // keepCursorCount changes only when the edit would pass maxLength. It then
                        // marks the end of the inserted text and otherwise keeps its old value.
                        beforeLength + count > maxLength -> {
                            keepCursorCount = start + count
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // The limit is not enforced when the text is empty or starts with a newline.
                    if (!(s.isNullOrEmpty() || s.startsWith("\n"))) {
                        when {
                            keepCursorCount > maxLength -> {
                                showToast("超过最大长度")
                                // s.delete re-enters this watcher. The nested onTextChanged sets
                                // keepCursorCount to the deletion point, so one character is
                                // trimmed per pass until the text is back to maxLength.
                                s.delete(keepCursorCount - 1, keepCursorCount)
                                contentEdit.setSelection(keepCursorCount - 1)
                            }
                        }
                    }
                }

                // This is a property of the watcher object, so nested callbacks share it.
                var keepCursorCount = 0
            })

            // 速度和音色
            speakerIcon.setOnClickListener {
                // This skips the tap while the sheet is already added, so repeated taps do not
                // show it twice.
                if (speakerPicker.value.isAdded) return@setOnClickListener
                speakerPicker.value.show(parentFragmentManager)
            }
            speakerPicker.value.adapter.onItemClick = object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    // Positions follow the order of speakers, the same list speakerPicker was
                    // built from.
                    viewModel.sendSpeaker(speakers[position].index)
                }
            }
            speedIcon.setOnClickListener {
                if (speedPicker.value.isAdded) return@setOnClickListener
                speedPicker.value.show(parentFragmentManager)
            }
            speedPicker.value.adapter.onItemClick = object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    // The position is the index into R.array.rate.
                    viewModel.sendSpeed(position)
                }
            }

            // 历史记录
            recordIcon.setOnClickListener {
                if (recordManager.isAdded) return@setOnClickListener
                recordManager.show(parentFragmentManager)
            }
            saveText.setOnClickListener {
                startActivity(
                    Intent(requireContext(), SaveActivity::class.java)
                        .putExtra("content", contentEdit.text.toString())
                )
            }
            recordManager.adapter.onItemClick = { record: String ->
                contentEdit.setText(record)
            }

            // 试听播放
            playButton.setOnClickListener {
                // This throws if playingLive has never been given a value.
                if (viewModel.playingLive.value!!) {
                    viewModel.stopPlay()
                } else {
                    viewModel.startPlay(contentEdit.text.toString(), true)
                }
            }

            // 插入暂停
            libIcon.setOnClickListener {
                binding?.pauseView?.run {
                    // INVISIBLE counts as not visible here, so the first tap makes the view
                    // VISIBLE.
                    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            pauseView.onSelectDurationListener = object : OnSelectDurationListener {
                override fun onSelectSdcard(duration: String) {
                    contentEdit.run {
                        setText(selectVisiblePause(text.toString(), duration))
                    }
                }
            }
        }
    }

    override fun observeData() {
        binding?.run {
            viewModel.loopModeLive.observe(viewLifecycleOwner) { mode ->
                when (mode) {
                    // Only modes 0 and 1 are valid; any other value throws.
                    0 -> loopIcon.setImageResource(R.drawable.icon_no_loop)
                    1 -> loopIcon.setImageResource(R.drawable.icon_single_loop)
                    else -> throw RuntimeException("no such looper model!")
                }
            }
            viewModel.statusLive.observe(viewLifecycleOwner) { status ->
                when (status?.toInt()) {
                    -15 -> viewModel.playingLive.j(true)
                    -16, -13 -> viewModel.playingLive.j(false)
                }
            }
            viewModel.playingLive.observe(viewLifecycleOwner) { playing ->
                if (playing) {
                    playButton.text = "停止"
                } else {
                    playButton.text = "播放"
                }
            }
            viewModel.volumeLive.observe(viewLifecycleOwner) { volume ->
                volumeText.text = volume.toString()
                volumeSeek.progress = volume
            }
            viewModel.textLive.observe(viewLifecycleOwner) { text ->
                when {
                    // An empty value is ignored, so it never clears what the user typed.
                    text.isNotEmpty() -> contentEdit.setText(text)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement SpeakerProvider and return at least one speaker, or this
        // throws.
        speakers = (requireActivity() as SpeakerProvider).getSpeakers()
        // This seeds viewModel.volume, which speakerPicker uses for its initial selection.
        viewModel.volume = speakers[0].index

        val rootView = requireActivity().window.decorView
        val show: (Int) -> Unit = { keyboardHeight ->
            log("mp10v2", "keyBoardHeight = $keyboardHeight")
            binding?.run {
                val view = this.pauseView
                // The margin lifts the pause view to sit just above the keyboard.
                if (keyboardHeight > 0) {
                    view.visibility = View.VISIBLE
                    val margin1 = view.layoutParams
                    margin1 as ConstraintLayout.LayoutParams
                    margin1.bottomMargin = keyboardHeight
                    view.layoutParams = margin1
                } else {
                    view.visibility = View.GONE
                }
            }
        }
        // API 30 and later report the height through the insets animation callback; older versions
        // read the IME bottom inset instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val callback = InsetsAnimationListener { keyboardHeight ->
                show(keyboardHeight)
            }
            rootView.setWindowInsetsAnimationCallback(callback)
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                show(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                // The insets are returned unchanged so the rest of the hierarchy still receives
                // them.
                insets
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loopModeLive.value?.let(viewModel::sendVolume)
    }

    // 历史记录文件，不存在时新建
    private val recordFile: File by lazy {
        // There is one history file per viewModel.phoneNumber. It is created empty on first
        // access, and this throws if external storage gives no directory.
        File(requireContext().getExternalFilesDir("tts")!!.absolutePath + "/${viewModel.phoneNumber}_record").apply {
            if (!exists()) {
                createNewFile()
            }
        }
    }

    // 初始化音色和速度选择器
    @JvmField
    val speakerPicker: Lazy<TtsSheet> = lazy {
        TtsSheet(
            requireContext(),
            "发音人",
            speakers.map { it.name },
            speakers.indexOfFirst { it.index == viewModel.volume }
        )
    }
    @JvmField
    val speedPicker: Lazy<TtsSheet> = lazy {
        TtsSheet(
            requireContext(),
            "语音速度",
            resources.getTextArray(R.array.rate).map { it.toString() }.toList(),
            viewModel.repeatMode
        )
    }

    private val gson: Gson = Gson()

    // 历史记录文件转list数组方便显示以及保存
    val recordManager: RecordSheet by lazy {
        // A freshly created file is empty and yields an empty list. Any other content must be a
        // JSON array of strings.
        val bytes = recordFile.readBytes()
        val recordItems: MutableList<String> = if (bytes.isEmpty()) {
            mutableListOf()
        } else {
            gson.fromJson(String(bytes, Charsets.UTF_8), Array<String>::class.java).toMutableList()
        }
        RecordSheet(recordItems, recordFile, requireContext())
    }
}
