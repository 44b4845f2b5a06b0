package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.HttpResponse;
import com.garveria.czi.kotlin.common.entity.LoginByCodeEntity;
import com.garveria.czi.kotlin.common.entity.LoginPwdEntity;
import com.garveria.czi.kotlin.common.entity.RegisterEntity;
import com.garveria.czi.kotlin.common.entity.ResetPwdEntity;
import com.garveria.czi.kotlin.common.entity.SendCodeEntity;
import com.garveria.czi.kotlin.common.entity.SendResetPwdCodeEntity;
import com.garveria.czi.kotlin.common.entity.UserTokenInfo;

import kotlin.coroutines.Continuation;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserClient {
    public static final Companion Companion = new Companion();

    static UserClient createInstance() {
        return Companion.createInstance();
    }

    @POST("app-api/member/auth/login")
    Object login(@Body LoginPwdEntity loginPwdEntity, Continuation<? super HttpResponse<UserTokenInfo>> continuation);

    @POST("app-api/member/auth/sms-login")
    Object loginByCode(@Body LoginByCodeEntity loginByCodeEntity, Continuation<? super HttpResponse<UserTokenInfo>> continuation);

    @POST("app-api/member/auth/logout")
    Object logout(@Header("Authorization") String authorization, Continuation<? super HttpResponse<Object>> continuation);

    @POST("app-api/member/auth/refresh-token")
    Object refreshToken(@Query("appId") String appId, @Query("refreshToken") String refreshToken, Continuation<? super HttpResponse<UserTokenInfo>> continuation);

    @POST("app-api/member/auth/sms-register")
    Object register(@Body RegisterEntity registerEntity, Continuation<? super HttpResponse<Object>> continuation);

    @POST("app-api/member/auth/reset-password/commit")
    Object resetPwd(@Body ResetPwdEntity resetPwdEntity, Continuation<? super HttpResponse<Object>> continuation);

    @POST("app-api/member/auth/send-sms-code")
    Object sendCode(@Body SendCodeEntity sendCodeEntity, Continuation<? super HttpResponse<Object>> continuation);

    @POST("app-api/member/auth/reset-password/send-code")
    Object sendResetPwdCode(@Body SendResetPwdCodeEntity sendResetPwdCodeEntity, Continuation<? super HttpResponse<Object>> continuation);

    @DELETE("app-api/member/user/withdraw")
    Object unregister(@Header("Authorization") String authorization, @Query("code") String code, Continuation<? super HttpResponse<Object>> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final UserClient createInstance() {
            UserClient service = new Retrofit.Builder().baseUrl("http://account.vendor.example:9888/").addConverterFactory(GsonConverterFactory.create()).build().create(UserClient.class);
            return service;
        }
    }
}
