/*
 * Runs a recorded WAV file through a DSP pass, copies the processed file into the external cache
 * under the fragment's cache file name, and passes that copy to the view model's upload call with
 * the value 3. If any step throws, the play icon, play label and a failure toast show that
 * playback did not start. The class wraps the function as a suspend block on a CoroutineScope so
 * it can be passed to a coroutine launcher.
 */
package app.callbacks

import audio.FileCopier
import com.garveria.czi.R
import com.garveria.czi.kotlin.common.ext.showShortToast
import com.garveria.czi.kotlin.common.util.DspHelper
import databinding.PlayerBinding
import java.io.File

suspend fun convertAndPlayCoroutine(fragment: V2RecordFragment, binding: PlayerBinding) {
    try {
        val cacheDir = fragment.requireActivity().externalCacheDir
        val output = File(cacheDir, fragment.cacheFileName)
        // The view model's fileMd5 value is used directly as the source file path.
        val file = File(fragment.viewModel.fileMd5)
        // The DSP output keeps the source file's name, placed in the app's "dsp" external files
        // directory.
        val dspFile = File(fragment.requireContext().getExternalFilesDir("dsp"), file.name)
        DspHelper().apply { dspMp120RecordWavFile(file.absolutePath, dspFile.absolutePath) }
        // Upload always reads the cache copy, not the DSP output itself.
        FileCopier.copy(dspFile.absolutePath, output.absolutePath)
        fragment.viewModel.uploadFile(
            output,
            fragment.cacheFileName,
            3
        )
    } catch (e: Exception) {
        // Any exception from the DSP, copy or upload step lands here and puts the player controls
        // back in their idle state.
        binding.apply {
            playIcon.setImageResource(R.drawable.icon_play3)
            playText.text = "播放"
            fragment.showShortToast("播放失败！")
        }

    }
}

/** [convertAndPlayCoroutine] as the block the play-on-device button launches. */
class ConvertAndPlayCoroutine(
    private val binding: PlayerBinding,
    private val fragment: V2RecordFragment,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = convertAndPlayCoroutine(fragment, binding)
}
