package com.garveria.czi.kotlin.common.net.http;

import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ContentLength {
    public static final Companion Companion = new Companion();

    static ContentLength newInstance() {
        return Companion.newInstance();
    }

    @GET
    Object getContentLength(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final ContentLength newInstance() {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ContentLengthInterceptor()).build();
            ContentLength service = new Retrofit.Builder().baseUrl("http://203.0.113.10:30073/").client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ContentLength.class);
            return service;
        }
    }
}
