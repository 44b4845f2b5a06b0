/*
 * Declares a Retrofit service whose one call sends a GET to any URL it is given and returns the
 * full Response with a raw body. newInstance builds it on an OkHttp client carrying
 * ContentLengthInterceptor.
 */
package com.garveria.czi.kotlin.common.net.http

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

interface ContentLength {

    @GET
    suspend fun getContentLength(@Url url: String): Response<ResponseBody>

    companion object {
        @JvmStatic
        fun newInstance(): ContentLength {
            val client = OkHttpClient.Builder().addInterceptor(ContentLengthInterceptor()).build()
            // An absolute @Url replaces this base URL, but Retrofit still requires one ending in a
            // slash.
            val service = Retrofit.Builder().baseUrl("http://203.0.113.10:30073/").client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ContentLength::class.java)
            return service
        }
    }
}
