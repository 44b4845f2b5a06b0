package com.garveria.czi.kotlin.common.net.http;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HttpFileDownload {
    public static final Companion Companion = new Companion();

    static HttpFileDownload newInstance() {
        return Companion.newInstance();
    }

    @GET
    Object downloadFile(@Url String url, Continuation<? super ResponseBody> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final HttpFileDownload newInstance() {
            HttpFileDownload service = new Retrofit.Builder().baseUrl("http://203.0.113.10:30073/").addConverterFactory(GsonConverterFactory.create()).build().create(HttpFileDownload.class);
            return service;
        }
    }
}
