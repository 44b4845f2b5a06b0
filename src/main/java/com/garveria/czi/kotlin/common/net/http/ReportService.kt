/*
 * Retrofit service for the report server. uploadReportMessage posts a ReportBodyEntity as Gson
 * JSON, and uploadReportPicture posts a single multipart part. Both decode the reply directly into
 * FileDataEntity, with no HttpResponse wrapper.
 */
package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.FileDataEntity
import com.garveria.czi.kotlin.common.entity.ReportBodyEntity
import okhttp3.MultipartBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ReportService {

    @POST("api/report/insertReport")
    suspend fun uploadReportMessage(@Body reportBodyEntity: ReportBodyEntity): FileDataEntity

    companion object {
        @JvmStatic
        fun getInstance(): ReportService {
            val service = Retrofit.Builder().baseUrl("https://oa.vendor.example/").addConverterFactory(GsonConverterFactory.create()).build().create(ReportService::class.java)
            return service
        }
    }

    @Multipart
    @POST("api/oss/reportPicture")
    suspend fun uploadReportPicture(@Part part: MultipartBody.Part): FileDataEntity
}
