package com.garveria.czi.kotlin.common.net.http;

import navigation.CoroutineHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class VersionClient {
    public static final VersionClient INSTANCE = new VersionClient();
    private static final String TAG = "RetrofitClient";
    public static final String KEY_NAME = "KEY_NAME";
    public static final String CARE = "CARE";
    private static final String BASE_URL = "http://dev.vendor.example:4543/";
    private static final String CARE_BASE_URL = "https://dev.vendor.example:8685/";
    private static final String CARE_BASE_URL_DEBUG = "http://dev.vendor.example:3939/";
    private static final String DEBUG_BASE_URL = "http://dev.vendor.example:4201/";
    private static final OkHttpClient okHttpClient;
    private static final Retrofit retrofit;

    private VersionClient() {
    }

    static {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                return VersionClient.rewriteBaseUrl(chain);
            }
        }).build();
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
    }

    // Requests tagged with the KEY_NAME header "CARE" are sent to the care server instead of BASE_URL.
    private static Response rewriteBaseUrl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl url = request.url();
        String httpUrl = url.toString();
        List<String> headers = request.headers(KEY_NAME);
        if (!(!headers.isEmpty())) {
            return chain.proceed(request);
        }
        List<String> list = headers;
        newBuilder.removeHeader(KEY_NAME);
        String tag = TAG;
        CoroutineHelper.log(tag, "oldHttpUrl--->>>>" + httpUrl);
        HttpUrl parse = url;
        if (CARE.equals(list.get(0))) {
            parse = HttpUrl.Companion.parse(CARE_BASE_URL);
        }
        if (parse == null) {
            return chain.proceed(request);
        }
        CoroutineHelper.log(tag, "newBaseUrl--->>>>" + parse);
        String substring = httpUrl.substring(BASE_URL.length());
        String newUrl = parse + substring;
        CoroutineHelper.log(tag, "newUrl--->>>>" + newUrl);
        return chain.proceed(newBuilder.url(newUrl).build());
    }

    public final <T> T create(Class<T> serviceClass) {
        T t = retrofit.create(serviceClass);
        return t;
    }
}
