/*
 * Retrofit interface for app and firmware update checks, QR id and content lookups, and clearing a
 * device's activation time. Only clearActivationTime carries the static header KEY_NAME:CARE, the
 * tag VersionClient's interceptor reads to send that call to the care server. Replies are
 * Gson-decoded HttpResponse wrappers.
 */
package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.HttpResponse
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo
import com.garveria.czi.kotlin.common.entity.QRContentBean
import com.garveria.czi.kotlin.common.entity.QRIdBean
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface VersionService {

    @DELETE("care/clearTime")
    @Headers("KEY_NAME:CARE")
    suspend fun clearActivationTime(@Query("sn") sn: String): HttpResponse<String>

    @GET("QR/getContentByQRId")
    suspend fun getContentByQRId(@Query("qrId") qrId: String): HttpResponse<QRContentBean>

    @GET("QR/getQRId")
    suspend fun getQRScanInputId(): HttpResponse<QRIdBean>

    @GET("ApkVersionInfo/query/latest")
    suspend fun queryApkLatestInfo(@Query("type") type: Int): HttpResponse<LatestUpdateInfo>

    @GET("firmwareVersionInfo/query/latest")
    suspend fun queryFirmwareLatestInfo(@Query("model") model: String): HttpResponse<LatestFirmwareUpdateInfo>

    companion object {
        // Model strings; note that MP130V3 stands for the text "MP130Pro".
        const val MP120 = "MP120"
        const val MP130V3 = "MP130Pro"
    }
}
