/*
 * Connects the local-files adapter's callbacks to the fragment. Clearing the selection stops the
 * view model's player. Selecting a row plays that entry's uri and resets the adapter's selection
 * if playback fails. A play event writes a count into the upload label. A suspend event shows a
 * non-cancelable loading dialog, stores it on the fragment and then runs handleLocalFile. Every
 * position is used as an index into musicList, so that list must be in the same order as the
 * adapter's rows.
 */
package com.garveria.czi.kotlin.dev.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.adapter.LocalFilesAdapter
import app.dialog.LoadingDialog
import com.garveria.czi.R
import com.garveria.czi.activity.ActionClickListener
import com.garveria.czi.kotlin.common.entity.LocalMusicInfo
import com.garveria.czi.kotlin.common.ext.showShortToast
import databinding.FragmentLocalMusicBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 本地音乐列表操作回调
 */
class LocalMusicActionListener(
    private val fragment: LocalMusicFragment,
    private val musicList: List<LocalMusicInfo>,
    private val binding: FragmentLocalMusicBinding,
): LocalFilesAdapter.LocalFilesListener {
    override fun onSelectionCleared() {
        fragment.viewModel.stopPlayer()
    }

    override fun onItemSelected(position: Int) {
        // An out-of-range position or any exception thrown synchronously by playAudio lands in the
        // catch block below.
        try {
            // The lambda clears the selection whenever playAudio invokes it.
            fragment.viewModel.playAudio(musicList[position].uri) {
                fragment.adapter?.run {
                    selectedPosition = -1
                    // Every row is refreshed, because the row that was highlighted before is not
                    // tracked here.
                    notifyItemRangeChanged(0, itemPairs.size)
                }
            }
        } catch (e: Exception) {
            fragment.adapter?.run {
                selectedPosition = -1
                notifyItemRangeChanged(0, itemPairs.size)
            }
            fragment.showShortToast("文件损坏")
        }
    }

    override fun onItemPlay(position: Int) {
        // The number shown is the position argument itself, so 12 gives "(共12首)".
        binding.localUploadCount.text = "(共${position}首)".format()
    }

    override fun onItemSuspend(position: Int) {
        fragment.apply {
            val context = requireContext()
            // The view is inflated with no parent, so the dialog's setContentView decides its
            // layout params.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
            val dialog = LoadingDialog(context).apply {
                val tipTextView = view.findViewById<TextView>(R.id.tipTextView)!!
                val closeView = view.findViewById<ImageView>(R.id.close_iv)!!
                closeView.setOnClickListener(
                    ActionClickListener(
                        4,
                        this
                    )
                )
                closeView.visibility = View.VISIBLE
                tipTextView.text = "准备中..."
                setContentView(view)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            // The dialog is kept on the fragment so it can still be reached after this method
            // returns.
            loadingDialog = dialog
            dialog.show()
            // Because the work runs in lifecycleScope, it is cancelled when the fragment's
            // lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                handleLocalFile(musicList, position)
            }
        }

    }

}
