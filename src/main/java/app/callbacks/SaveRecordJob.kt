package app.callbacks

import com.garveria.czi.kotlin.common.ext.showShortToast
import audio.FileCopier
import media.MediaStoreHelper
import java.io.File

suspend fun saveRecordJob(
    fragment: V2RecordFragment,
    file: String
) {
    try {
        val recordFile = File(fragment.viewModel.fileMd5)
        // getExternalFilesDir returns null when shared storage is unavailable; the !! then throws,
        // and the catch shows the failure toast.
        val targetPath =
            "${fragment.requireContext().getExternalFilesDir("record")!!.absolutePath}${File.separator}${file}.mp3"
        val targetFile = File(targetPath)
        // readBytes loads the whole recording into memory, and writeBytes replaces any existing
        // file with that name.
        targetFile.writeBytes(recordFile.readBytes())
        FileCopier.copyFile(recordFile.absolutePath, targetFile.absolutePath)
        MediaStoreHelper.addToMediaStore(
            context = fragment.requireContext(),
            filePath = targetFile.absolutePath,
            displayName = targetFile.name,
        )
    } catch (e: Exception) {
        fragment.showShortToast("保存失败！")
    }
}

/** [saveRecordJob] as the block the save dialog launches. */
class SaveRecordJob(
    private val fragment: V2RecordFragment,
    private val name: String,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveRecordJob(fragment, name)
}
