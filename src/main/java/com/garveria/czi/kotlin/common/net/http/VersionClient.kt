/*
 * One shared Retrofit whose OkHttp client moves tagged requests to a different host. Services made
 * by create all share that client and its interceptor. A request without a KEY_NAME header goes
 * unchanged to BASE_URL. A request tagged CARE has the header removed and its path re-rooted under
 * CARE_BASE_URL.
 */
package com.garveria.czi.kotlin.common.net.http

import navigation.CoroutineHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object VersionClient {
    private const val TAG = "RetrofitClient"
    const val KEY_NAME = "KEY_NAME"
    const val CARE = "CARE"
    private const val BASE_URL = "http://dev.vendor.example:4543/"
    private const val CARE_BASE_URL = "https://dev.vendor.example:8685/"
    private const val CARE_BASE_URL_DEBUG = "http://dev.vendor.example:3939/"
    private const val DEBUG_BASE_URL = "http://dev.vendor.example:4201/"
    /**
     * Built once when the object is first used, so every request from every service passes through
     * rewriteBaseUrl.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
        rewriteBaseUrl(chain)
    }).build()
    private val retrofit: Retrofit = Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build()

    // Requests tagged with the KEY_NAME header "CARE" are sent to the care server instead of BASE_URL.
    private fun rewriteBaseUrl(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()
        val url = request.url
        val httpUrl = url.toString()
        // Returns every value of the header, or an empty list when the header is absent.
        val headers = request.headers(KEY_NAME)
        if (headers.isEmpty()) {
            return chain.proceed(request)
        }
        val list = headers
        // Removed only in the rebuilt request, so the tag header is not sent on the rewritten
        // call.
        newBuilder.removeHeader(KEY_NAME)
        val tag = TAG
        CoroutineHelper.log(tag, "oldHttpUrl--->>>>$httpUrl")
        var parse = url
        // Only the first header value is compared with CARE.
        if (CARE == list[0]) {
            parse = CARE_BASE_URL.toHttpUrlOrNull() ?: return chain.proceed(request)
        }
        CoroutineHelper.log(tag, "newBaseUrl--->>>>$parse")
        val substring = httpUrl.substring(BASE_URL.length)
        val newUrl = "$parse$substring"
        CoroutineHelper.log(tag, "newUrl--->>>>$newUrl")
        return chain.proceed(newBuilder.url(newUrl).build())
    }

    /**
     * Each call makes a new proxy from the single shared Retrofit.
     */
    fun <T> create(serviceClass: Class<T>): T {
        val t = retrofit.create(serviceClass)
        return t
    }
}
