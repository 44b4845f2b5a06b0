/*
 * Uploads each feedback picture, collects the returned paths into pictureUrls and attaches them to
 * the report body. It then submits the report and posts a pair of 3 and the response code to the
 * result LiveData.
 */
package setting

import com.garveria.czi.kotlin.common.entity.ReportBodyEntity
import com.garveria.czi.kotlin.common.net.http.ReportService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.coroutines.Continuation

suspend fun commitFeedbackOrder(
    pictureFiles: List<File>,
    body: ReportBodyEntity,
    pictureUrls: MutableList<String>,
    reportApi: ReportService,
    owner: SettingViewModel
) {
    pictureFiles.forEach { file ->
        val uploadResponse = reportApi.uploadReportPicture(
            MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
            )
        )
        // A picture whose upload fails, or that returns no data, is skipped without notice, so
        // there can be fewer URLs than files.
        if (uploadResponse.code == 200) {
            // Only the absPath of the first returned entry is kept.
            uploadResponse.data?.get(0)?.absPath?.let(pictureUrls::add)
        }
    }
    body.pictureList = pictureUrls
    // The report is submitted even when some or all picture uploads failed. A null response code
    // throws here.
    owner.resultLiveData.postValue(
        Pair(3, reportApi.uploadReportMessage(body).code!!)
    )
}

/** The request block of [commitFeedbackOrder], run by requestHandle on the feedback submit. */
class CommitFeedbackContinuation(
    private val pictureFiles: List<File>,
    private val body: ReportBodyEntity,
    private val pictureUrls: MutableList<String>,
    private val reportApi: ReportService,
    private val owner: SettingViewModel,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = commitFeedbackOrder(pictureFiles, body, pictureUrls, reportApi, owner)
}
