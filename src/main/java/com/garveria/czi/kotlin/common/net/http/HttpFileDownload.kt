/*
 * Retrofit service that fetches a file from whatever URL the caller passes. Because @Url replaces
 * the base URL when the URL is absolute, the base is used only for relative paths. The reply comes
 * back raw as a ResponseBody for the caller to read.
 */
package com.garveria.czi.kotlin.common.net.http

import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface HttpFileDownload {

    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    companion object {
        @JvmStatic
        fun newInstance(): HttpFileDownload {
            val service = Retrofit.Builder().baseUrl("http://203.0.113.10:30073/").addConverterFactory(GsonConverterFactory.create()).build().create(HttpFileDownload::class.java)
            return service
        }
    }
}
