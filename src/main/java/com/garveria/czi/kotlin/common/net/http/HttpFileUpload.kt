package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.HttpResponse
import okhttp3.MultipartBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Uploads a file to the bound device through the device server. type: 1 music or recording, 2
 * firmware, 3 the recording cache played at once.
 */
interface HttpFileUpload {

    @Multipart
    @POST("app-api/v1/pcs/device/upload")
    suspend fun uploadAudio(
        @Part file: MultipartBody.Part,
        @Query("fileName") name: String,
        @Header("auth-token") token: String,
        @Query("type") type: Byte
    ): HttpResponse<Any>

    companion object {
        @JvmStatic
        fun createInstance(): HttpFileUpload {
            val service = Retrofit.Builder().baseUrl("http://203.0.113.20:8089/").addConverterFactory(GsonConverterFactory.create()).build().create(HttpFileUpload::class.java)
            return service
        }
    }
}
