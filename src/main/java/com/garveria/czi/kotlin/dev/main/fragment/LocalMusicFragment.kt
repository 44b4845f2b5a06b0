/*
 * Lists the device's audio files through the activity-shared Mp120Vm and uploads a chosen one
 * after processing it. inflateBinding checks or requests the storage permission and asks the view
 * model for the list. observeData turns each emitted list into RecyclerView rows, wires row
 * actions, and reacts to upload progress and failure by closing loadingDialog and showing a result
 * dialog. handleLocalFile copies the picked file into app storage, runs it through DspHelper as
 * wav, makes an mp3 and passes it to viewModel.uploadFile. Playback stops whenever the fragment
 * pauses.
 */
package com.garveria.czi.kotlin.dev.main.fragment

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LocalFilesAdapter
import audio.FileCopier
import app.fragment.coroutine.BaseBindingFragment
import app.callbacks.SearchWatcher
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.entity.LocalMusicInfo
import com.garveria.czi.kotlin.common.ext.hasPermissions
import com.garveria.czi.kotlin.common.ext.requestPermissionWithTip
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.common.util.DspHelper
import databinding.FragmentLocalMusicBinding
import app.dialog.LoadingDialog
import app.dialog.TipDialog
import app.dialog.TipDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaStoreHelper
import app.mp120.Mp120Vm
import java.io.File

class LocalMusicFragment : BaseBindingFragment<FragmentLocalMusicBinding>() {
    /**
     * Shared between the upload path and the observers; every use is null-safe, and it is
     * dismissed on failure, on an exception or at 100% progress.
     */
    var loadingDialog: LoadingDialog? = null
    @JvmField
    var adapter: LocalFilesAdapter? = null
    val viewModel by activityViewModels<Mp120Vm>()
    /**
     * Starts as READ_EXTERNAL_STORAGE and is switched in inflateBinding on API 33 and later.
     */
    private var storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = Manifest.permission.READ_MEDIA_AUDIO
        }
        // The list is requested here only when the permission is already held; otherwise only the
        // permission prompt is shown.
        if (!hasPermissions(arrayOf(storagePermission))) {
            requestPermissionWithTip(
                getString(R.string.permission_media_and_files),
                getString(R.string.request_media_and_files_power_tip),
                arrayOf(storagePermission),
                2028
            )
        } else {
            viewModel.requestLocalMusicList(requireContext())
        }
        binding = FragmentLocalMusicBinding.inflate(inflater, container, false)
    }

    override fun bindListeners() {
        binding?.run {
            localUploadBack.setOnClickListener {
                requireActivity().finish()
            }

            localUploadRefresh.setOnClickListener {
                viewModel.requestLocalMusicList(requireContext())
            }

            localUploadSearchEdt.addTextChangedListener(SearchWatcher(this@LocalMusicFragment))

        }
    }

    override fun observeData() {
        binding?.apply {
            // Rows show names only, while the full LocalMusicInfo list goes to the listener, so a
            // row position indexes the same item in both.
            viewModel.localMusicList.observe(viewLifecycleOwner) {
                val localMusicNameList = it.map { data ->
                    data.name
                }
                // For example, 12 items give "(共12首)".
                localUploadCount.text = String.format("(共${localMusicNameList.size}首)")

                adapter = LocalFilesAdapter(ArrayList(localMusicNameList))
                localUploadList.adapter = adapter
                localUploadList.layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.VERTICAL
                }

                // Play, stop and upload of a row; an upload opens a loading dialog whose progress
                // text the progressLive observer updates.
                adapter?.listener = LocalMusicActionListener(this@LocalMusicFragment, it, this)
            }

            viewModel.uploadResult.observe(viewLifecycleOwner) {
                // Both null and 0 mean there is no error. Resetting to 0 keeps a re-delivered
                // failure value from showing the dialog again.
                if (it != null && it != 0) {
                    loadingDialog?.dismiss()
                    TipDialog.Builder(requireContext()).run {
                        message = "上传失败！"
                        build()
                    }.show()
                    viewModel.uploadResult.value = 0
                }
            }

            viewModel.progressLive.observe(viewLifecycleOwner) {
                loadingDialog?.apply {
                    // For example, 42 becomes "42%".
                    val tip = "$it%"
                    tipText?.text = tip
                }
                if (it >= 100) {
                    // The success dialog appears only while the loading dialog is still showing,
                    // so later values of 100 or more do not show it twice.
                    loadingDialog?.takeIf { it.isShowing }?.let {
                        loadingDialog?.dismiss()
                        TipDialog2.Builder(requireContext()).run {
                            message = "上传成功！"
                            build()
                        }.show()
                    }
                }
            }
        }
    }

    /**
     * Any exception, including an out-of-range position, dismisses the loading dialog and shows a
     * toast instead of propagating.
     */
    suspend fun handleLocalFile(localMusicList: List<LocalMusicInfo>, position: Int) {
        try {
            val dspHelper = DspHelper()
            // A file path in the external "localMusic" directory, named after the picked item.
            val filesDir = File(requireContext().getExternalFilesDir("localMusic"), localMusicList[position].name)

            MediaStoreHelper.copyFile(requireContext(), localMusicList[position].uri, filesDir.absolutePath)

            // The extension match is case-sensitive. "a.wav" takes this branch, while "a.WAV" or a
            // name with no dot takes the else branch.
            if (filesDir.name.substringAfterLast(".", "") == "wav") {
                val outFile =
                    File(requireContext().getExternalFilesDir("dsp"), filesDir.name)
                dspHelper.dspMp120LocalWavFile(
                    filesDir.absolutePath,
                    outFile.absolutePath
                )

                // For example, dsp/song.wav becomes dsp/song.mp3.
                val mp3File = File(outFile.absolutePath.replace("wav", "mp3"))
                FileCopier.copyMusic(outFile.absolutePath, mp3File.absolutePath)

                // Spaces and "%20" become underscores in the upload name, so "my song.mp3" is sent
                // as "my_song.mp3".
                viewModel.uploadFile(
                    mp3File,
                    mp3File.name.replace("%20", "_").replace(" ", "_"),
                    1
                )
            } else {
                // Other formats go to a wav copy first, then through the DSP, then to mp3
                val copyPath =
                    filesDir.absolutePath.replace(
                        filesDir.name.substringAfterLast(
                            ".",
                            ""
                        ), "wav"
                    )
                // For example, localMusic/song.flac gives localMusic/song.wav.
                val copyFile = File(copyPath)

                val outFile =
                    File(requireContext().getExternalFilesDir("dsp"), copyFile.name)

                // Unlike the wav branch, the mp3 is placed beside the wav copy in localMusic
                // rather than in dsp.
                val mp3File = File(copyFile.absolutePath.replace("wav", "mp3"))

                // This must run before the DSP step, which reads copyFile.
                FileCopier.convertToWav(filesDir.absolutePath, copyFile.absolutePath)

                dspHelper.dspMp120LocalWavFile(
                    copyFile.absolutePath,
                    outFile.absolutePath
                )

                FileCopier.copyMusic(outFile.absolutePath, mp3File.absolutePath)

                viewModel.uploadFile(
                    mp3File,
                    mp3File.name.replace("%20", "_").replace(" ", "_"),
                    1
                )
            }
        } catch (t: Exception) {
            loadingDialog?.dismiss()
            showShortToast("上传失败")
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops any preview that a row started.
        viewModel.stopPlayer()
    }
}
