package com.garveria.czi.kotlin.common.net.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for the file unencoded: OkHttp drops the Content-Length header of a response it
 * un-gzips itself, and ContentLength's callers read that header.
 */
class ContentLengthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Accept-Encoding", "identity").build()
        return chain.proceed(request)
    }
}
