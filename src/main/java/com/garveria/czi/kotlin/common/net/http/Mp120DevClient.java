package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.AddDevEntity;
import com.garveria.czi.kotlin.common.entity.DevForgetPwdEntity;
import com.garveria.czi.kotlin.common.entity.DevForgetPwdSendEntity;
import com.garveria.czi.kotlin.common.entity.DevListItemInfo;
import com.garveria.czi.kotlin.common.entity.HttpResponse;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Mp120DevClient {
    public static final Companion Companion = new Companion();

    static Mp120DevClient createInstance() {
        return Companion.createInstance();
    }

    @POST("app-api/v1/pcs/device/add")
    Object addDev(@Header("auth-token") String authToken, @Body AddDevEntity addDevEntity, Continuation<? super HttpResponse<Object>> continuation);

    @POST("app-api/v1/pcs/device/forget-password/reset-password")
    Object forgetPwdConfirm(@Header("auth-token") String authToken, @Body DevForgetPwdEntity devForgetPwdEntity, Continuation<? super HttpResponse<Boolean>> continuation);

    @DELETE("app-api/v1/pcs/device/{sn}")
    Object removeDevice(@Header("auth-token") String authToken, @Path("sn") String sn, Continuation<? super HttpResponse<String>> continuation);

    @GET("app-api/v1/pcs/device/{sn}")
    Object requestActivationPhone(@Header("auth-token") String authToken, @Path("sn") String sn, Continuation<? super HttpResponse<String>> continuation);

    @GET("app-api/v1/pcs/device/owned")
    Object requestDevList(@Header("auth-token") String authToken, Continuation<? super HttpResponse<List<DevListItemInfo>>> continuation);

    @GET("app-api/v1/pcs/device/owned/{per}")
    Object requestDevList(@Header("auth-token") String authToken, @Path("per") String per, Continuation<? super HttpResponse<List<DevListItemInfo>>> continuation);

    @POST("app-api/v1/pcs/device/send-code")
    Object sendForgetPwdCode(@Header("auth-token") String authToken, @Body DevForgetPwdSendEntity devForgetPwdSendEntity, Continuation<? super HttpResponse<Object>> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final Mp120DevClient createInstance() {
            Mp120DevClient service = new Retrofit.Builder().baseUrl("http://203.0.113.20:8089/").addConverterFactory(GsonConverterFactory.create()).build().create(Mp120DevClient.class);
            return service;
        }
    }
}
