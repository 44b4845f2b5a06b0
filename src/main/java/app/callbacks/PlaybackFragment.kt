/*
 * Builds the text-to-speech tab and wires it to the activity-scoped Mp120Vm: it inflates the
 * layout by hand into a FragmentTtsBinding, attaches listener objects for volume, loop, speaker,
 * speed, history, play and pause insertion, and observes view-model LiveData to update the play
 * label, loop icon, volume bar and editor text. In onCreate it reads the speaker list from the
 * host activity and registers a window-insets callback that moves the pause view above the soft
 * keyboard; onDestroy removes that callback. The speaker and speed sheets and the history sheet
 * are lazy, and the speaker sheet depends on speakers and viewModel.volume, which onCreate sets.
 */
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
import app.adapter.TtsRecordAdapter
import app.adapter.TtsSetAdapter
import app.dialog.DispatchClickListener
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.activity.ClickDispatcher
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.SpeakerEntity
import com.garveria.czi.kotlin.dev.main.interf.SpeakerProvider
import com.garveria.czi.kotlin.dev.main.view.TtsPauseView
import com.google.gson.Gson
import databinding.FragmentTtsBinding
import java.io.File
import navigation.CoroutineHelper

/**
 * The TTS tab (TtsFragment of the pagers and the Java helpers); this file holds its Kotlin form.
 */
class TtsFragment : BaseBindingFragment<FragmentTtsBinding>() {

    /**
     * activityViewModels scopes this to the host activity, so any other fragment of that activity
     * asking for Mp120Vm gets the same instance and sees the same LiveData.
     */
    val viewModel: Mp120Vm by activityViewModels()

    /**
     * Empty until onCreate fills it from the host activity; speakerPicker maps it into names and a
     * starting position.
     */
    @JvmField
    var speakers: List<SpeakerEntity> = listOf()

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) {
        // attachToRoot is false, and the root is later cast to ConstraintLayout, so the layout's
        // root element must be a ConstraintLayout or a ClassCastException follows.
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
        // Arguments are positional, so their order must match the binding constructor's parameters
        // exactly; a swap of two same-typed views would compile but bind the wrong widget.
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
        // The view starts INVISIBLE. The keyboard inset handler shows it while the keyboard is up.
        v2TtsPause.visibility = View.INVISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListeners() {
        // If binding is still null nothing is wired. Reading speakerPicker.value or
        // speedPicker.value below forces those lazy sheets to be built at this point.
        binding?.run {
            // Volume: the level shows while dragging and is sent on release (SpeedSeekListener);
            // the press state holds off device updates of the bar meanwhile.
            volumeSeek.setOnTouchListener(PressTouchListener(this@TtsFragment, 2))
            volumeSeek.setOnSeekBarChangeListener(SpeedSeekListener(this@TtsFragment))

            // 循环和重复模式
            loopIcon.setOnClickListener(ActionClickListener(12, this@TtsFragment))

            // 清除内容
            cleanUp.setOnClickListener {
                // setText fires the text watcher added below, so the character count also updates
                // when the content is cleared.
                contentEdit.setText("")
            }

            // 字数统计
            contentEdit.addTextChangedListener(CharCounterWatcher(this))

            // 速度和音色
            speakerIcon.setOnClickListener(RecordClickListener(this@TtsFragment, this))
            (speakerPicker.value.adapterLazy.value as TtsSetAdapter).onItemClick = VoiceSelectCallback(this@TtsFragment)
            speedIcon.setOnClickListener(ContentSaveClickListener(this@TtsFragment, this))
            (speedPicker.value.adapterLazy.value as TtsSetAdapter).onItemClick = ValueSelectCallback(this@TtsFragment)

            // 历史记录
            recordIcon.setOnClickListener(DispatchClickListener(11, this@TtsFragment, this))
            // Reaching recordManager on the next line forces the lazy history sheet to read and
            // parse the record file now, so a malformed file fails during listener setup.
            saveText.setOnClickListener(RecordClickListener(this, this@TtsFragment))
            (recordManager.adapterLazy.value as TtsRecordAdapter).onItemClick = TextSetCallback(this)

            // 播放 / 停止
            playButton.setOnClickListener(ContentSaveClickListener(this, this@TtsFragment))

            // 文本库
            libIcon.setOnClickListener(ClickDispatcher(13, this@TtsFragment))

            // 插入暂停
            pauseView.onSelectDurationListener = PauseInsertCallback(this)
        }
    }

    override fun observeData() {
        binding?.run {
            // Only mode 1 shows the single-loop icon; 0, null-free other values all show the
            // no-loop icon.
            viewModel.loopMode.observe(viewLifecycleOwner) { mode ->
                // 0 plays once, 1 repeats the text.
                loopIcon.setImageResource(if (mode == 1) R.drawable.icon_single_loop else R.drawable.icon_no_loop)
            }
            // Status -15 marks playback as running, -16 or -13 marks it stopped; null and any
            // other code leave ttsPlaying unchanged.
            viewModel.playState.observe(viewLifecycleOwner) { status ->
                when (status?.toInt()) {
                    -15 -> viewModel.ttsPlaying.value = true
                    -16, -13 -> viewModel.ttsPlaying.value = false
                }
            }
            // The button shows "停止" (stop) while playing and "播放" (play) otherwise.
            viewModel.ttsPlaying.observe(viewLifecycleOwner) { playing ->
                if (playing) {
                    playButton.text = "停止"
                } else {
                    playButton.text = "播放"
                }
            }
            // Each errorCode value is shown as the volume number and set as the seek bar progress;
            // SeekBar clamps progress to its own range.
            viewModel.errorCode.observe(viewLifecycleOwner) { volume ->
                volumeText.text = volume.toString()
                volumeSeek.progress = volume
            }
            viewModel.textLive.observe(viewLifecycleOwner) { text ->
                when {
                    // Empty text is ignored so the editor keeps what the user typed; non-empty
                    // text replaces it and triggers the character counter.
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
        // Each creation resets volume to the first speaker's index, e.g. speakers with indices [3,
        // 5] give volume 3, so the speaker sheet starts at position 0.
        viewModel.volume = speakers[0].index

        val rootView = requireActivity().window.decorView
        // A positive height shows the pause view with its bottom margin set to that height, e.g.
        // 820 gives bottomMargin 820; zero hides it with GONE, which also removes it from layout.
        val show: (Int) -> Unit = { keyboardHeight ->
            CoroutineHelper.log("mp10v2", "keyBoardHeight = $keyboardHeight")
            binding?.run {
                val view = this.pauseView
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
        // On API 30 and above the animation callback reports the height during the keyboard
        // animation; below that the IME bottom inset is read from each inset dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val callback = InsetsAnimationListener { keyboardHeight ->
                show(keyboardHeight as Int)
            }
            rootView.setWindowInsetsAnimationCallback(callback)
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                show(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                // Returning the insets unchanged leaves them for the decor view's children to
                // receive as well.
                insets
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same API check as onCreate makes this clear exactly the kind of callback that was
        // registered, since it lives on the activity's decor view and would otherwise outlast the
        // fragment.
        val rootView = requireActivity().window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.setWindowInsetsAnimationCallback(null)
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resends the current loop mode on every resume; nothing is sent while loopMode has no
        // value.
        viewModel.loopMode.value?.let(viewModel::sendLoopMode)
    }

    // 历史记录文件，不存在时新建
    private val recordFile: File by lazy {
        // The path is <external files>/tts/<phoneNumber>_record, e.g. phoneNumber 123 gives
        // ".../tts/123_record". The !! throws when external storage is unavailable, and a missing
        // file is created empty.
        File(requireContext().getExternalFilesDir("tts")!!.absolutePath + "/${viewModel.phoneNumber}_record").apply {
            if (!exists()) {
                createNewFile()
            }
        }
    }

    // 初始化音色和速度选择器
    @JvmField
    val speakerPicker: Lazy<TtsSheet> = lazy {
        // The starting position is the speaker whose index equals viewModel.volume, or -1 when
        // none matches.
        TtsSheet(
            requireContext(),
            "发音人",
            speakers.map { it.name },
            speakers.indexOfFirst { it.index == viewModel.volume }
        )
    }
    @JvmField
    val speedPicker: Lazy<TtsSheet> = lazy {
        // Entries come from the rate string array, and the starting position is
        // viewModel.repeatMode.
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
        // An empty file gives an empty list; otherwise the content must be a JSON array of
        // strings, e.g. ["a","b"] gives two entries, and malformed JSON makes Gson throw.
        val bytes = recordFile.readBytes()
        val recordItems: MutableList<String> = if (bytes.isEmpty()) {
            mutableListOf()
        } else {
            gson.fromJson(String(bytes, Charsets.UTF_8), Array<String>::class.java).toMutableList()
        }
        RecordSheet(ArrayList(recordItems), recordFile, requireContext())
    }
}
