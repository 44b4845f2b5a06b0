package app.callbacks

import com.garveria.czi.kotlin.common.ext.showShortToast
import audio.FileCopier
import java.io.File

suspend fun convertMp3Job(
    locaFile: File,
    fragment: V2RecordFragment,
    file: String,
    tempFile: File
) {
    if (locaFile.exists()) {
        fragment.viewModel.uploadFile(locaFile, "$file.mp3", 1)
        fragment.uploadDialog?.show()
    } else {
        // Only this branch catches exceptions: a failed conversion or upload call dismisses the
        // dialog and shows a failure toast.
        try {
            FileCopier.convertToMp3(
                tempFile.absolutePath,
                locaFile.absolutePath
            )
            // After conversion returns, the dialog shows and then the upload starts; the
            // existing-file branch does these two steps in the opposite order.
            fragment.uploadDialog?.show()
            fragment.viewModel.uploadFile(locaFile, "$file.mp3", 1)
        } catch (e: Exception) {
            fragment.uploadDialog?.dismiss()
            fragment.showShortToast("上传失败！")
        }
    }
}

/** [convertMp3Job] as the block the upload dialog launches. */
class ConvertMp3Job(
    private val locaFile: File,
    private val fragment: V2RecordFragment,
    private val name: String,
    private val tempFile: File,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend kotlinx.coroutines.CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = convertMp3Job(locaFile, fragment, name, tempFile)
}
