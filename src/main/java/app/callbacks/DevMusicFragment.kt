/*
 * Shows a device's audio file list, volume, loop mode and play state, all driven by LiveData from
 * an activity-scoped Mp120Vm. inflateViews builds the binding and a loading dialog, bindListeners
 * attaches input handlers, and observeViewModel sets up the list and every observer. Each items
 * emission rebuilds the adapter and dismisses the dialog, while playState moves the highlighted
 * row using currentName and that adapter. onResume re-sends the loop mode and, when firstLaunch is
 * set, requests the file list (or posts preview items) and shows the dialog.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.dev.main.interf.PreViewModel
import app.adapter.FileListAdapter
import command.CommandEncoder
import app.dialog.ClickRouter
import app.dialog.DispatchClickListener
import app.dialog.LoadingDialog
import app.fragment.coroutine.BaseBindingFragment
import app.mp120.Mp120Vm
import databinding.DevMusicBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class DevMusicFragment : BaseBindingFragment<DevMusicBinding>() {
    /**
     * activityViewModels shares one Mp120Vm instance with the host activity and any other fragment
     * scoped to it.
     */
    val viewModel by activityViewModels<Mp120Vm>()

    @JvmField
    var adapter: FileListAdapter? = null
    @JvmField
    var currentName: String = ""
    /**
     * Copied into adapter.moveToTop at the end of every playState emission.
     */
    @JvmField
    var isPlaying = false
    private var loadingDialog: LoadingDialog? = null


    override fun inflateViews(inflater: LayoutInflater, container: ViewGroup?) {
        val root = inflater.inflate(
            R.layout.fragment_dev_music, container, false
        )
        binding = DevMusicBinding.bind(root)

        val context = requireContext()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        val dialog = LoadingDialog(context)
        // The !! calls throw at once if dialog_loading lacks either id.
        val tipView = dialogView.findViewById<TextView>(R.id.tipTextView)!!
        val closeView = dialogView.findViewById<ImageView>(R.id.close_iv)!!
        closeView.setOnClickListener(ActionClickListener(4, dialog))
        closeView.visibility = View.INVISIBLE
        tipView.text = "加载中..."
        dialog.setContentView(dialogView)
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        loadingDialog = dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        // A null binding means inflateViews has not run, so no listener is attached.
        val bind0 = binding ?: return
        bind0.volumeSeekBar.setOnTouchListener(PressTouchListener(this, 0))
        bind0.volumeSeekBar.setOnSeekBarChangeListener(ProgressSeekListener2(this))

        bind0.looperIcon.setOnClickListener(ActionClickListener(9, this))

        bind0.playButton.setOnClickListener(DispatchClickListener(8, this, bind0))

        bind0.localView.setOnClickListener(ClickRouter(4, this))
    }

    override fun observeViewModel() {
        val bind = binding ?: return
        val config =
            LinearLayoutManager(requireContext()).apply {
                orientation =
                    LinearLayoutManager.VERTICAL
            }
        bind.audioList.layoutManager = config

        viewModel.errorCode.observe(viewLifecycleOwner) { volume ->
            bind.volumeSeekBar.progress = volume
            bind.volumeText.text = "${volume}"
        }
        viewModel.loopMode.observe(viewLifecycleOwner) { mode ->
            bind.looperIcon.setImageResource(
                when (mode) {
                    0 -> {  // 单曲不循环
                        R.drawable.icon_no_loop
                    }

                    1 -> {   // 单曲循环
                        R.drawable.icon_single_loop
                    }

                    else -> {
                        // Any loopMode other than 0 or 1 throws inside the observer on the main
                        // thread.
                        throw RuntimeException("no such looper model!")
                    }
                }
            )
        }
        viewModel.items.observe(viewLifecycleOwner) { info ->
            bind.audioCount.text = "全部音频(共%d首)".format(Locale.getDefault(), info.size)
            currentName = if (info.isEmpty()) {
                ""
            } else info.first()
            // The adapter and MusicItemListener share this one ArrayList, separate from the
            // LiveData list.
            val items = ArrayList(info)
            adapter = FileListAdapter(items).apply {
                listener = MusicItemListener(this@DevMusicFragment, items, this, bind)
            }
            bind.audioList.adapter = adapter
            loadingDialog?.dismiss()
        }
        viewModel.playState.observe(viewLifecycleOwner) {
            // On -16 or -13 the selection is cleared to -1, and both the old row and the new
            // position are notified.
            if (it == (-16).toByte() || it == (-13).toByte()) {
                adapter?.apply {
                    val previous = selectedPosition
                    selectedPosition = -1
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                }
                bind.playButton.text = "播放"
                isPlaying = false
            } else if (it == (-15).toByte()) {
                adapter?.apply {
                    val previous = selectedPosition
                    // indexOf returns -1 when currentName is absent, for example "" after an empty
                    // list, so no row is highlighted.
                    selectedPosition = items.indexOf(currentName)
                    notifyItemChanged(previous)
                    notifyItemChanged(selectedPosition)
                }
                bind.playButton.text = "停止"
                isPlaying = true
            }
            // This also runs for codes that match neither branch, which leave isPlaying unchanged.
            adapter?.moveToTop = isPlaying
        }
        viewModel.topFailure.observe(viewLifecycleOwner) {
            // Zero is ignored; any other byte shows a toast and re-requests the list, whose reply
            // arrives through the items observer.
            if (it == 0.toByte()) return@observe
            showShortToast("置顶文件失败，自动刷新列表")
            viewModel.client.send(CommandEncoder.FILE_LIST)
        }
        viewModel.renameFailure.observe(viewLifecycleOwner) {
            if (it == 0.toByte()) return@observe
            showShortToast("重命名文件失败，自动刷新列表")
            viewModel.client.send(CommandEncoder.FILE_LIST)
        }
        viewModel.deleteFailure.observe(viewLifecycleOwner) {
            if (it == 0.toByte()) return@observe
            showShortToast("删除文件失败，自动刷新列表")
            viewModel.client.send(CommandEncoder.FILE_LIST)
        }
        viewModel.resetPlaying.observe(viewLifecycleOwner) {
            if (!it) return@observe
            bind.playButton.text = "停止"
            isPlaying = true
            adapter?.moveToTop = true
            // Setting the value back to false consumes the event, so a later observer does not act
            // on it again.
            viewModel.resetPlaying.value = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume when a loop mode is known, not only on the first launch.
        viewModel.loopMode.value?.apply {
            viewModel.sendLoopMode(this)
        }

        if (!viewModel.firstLaunch) return
        lifecycleScope.launch(Dispatchers.Main) {
            if ((requireActivity() as PreViewModel).isPreviewMode) {
                // postValue goes through the items observer, so preview names rebuild the adapter
                // the same way a device reply does.
                viewModel.items.postValue(
                    listOf("预览模式演示用例1.mp3", "预览模式演示用例2.mp3")
                )
            } else {
                viewModel.client.send(CommandEncoder.FILE_LIST)
                // The items observer dismisses this dialog once the list arrives.
                loadingDialog?.show()
            }
        }
    }
}
