/*
 * Retrofit service for member accounts on the account server: password and SMS login, SMS
 * registration, password reset, token refresh, logout and account withdrawal. Login and refresh
 * return a UserTokenInfo inside HttpResponse. logout and unregister send the caller's string in an
 * "Authorization" header, not the "auth-token" header the device client uses. The other calls send
 * their entity as a Gson JSON body, except refreshToken, which uses query parameters.
 */
package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.HttpResponse
import com.garveria.czi.kotlin.common.entity.LoginByCodeEntity
import com.garveria.czi.kotlin.common.entity.LoginPwdEntity
import com.garveria.czi.kotlin.common.entity.RegisterEntity
import com.garveria.czi.kotlin.common.entity.ResetPwdEntity
import com.garveria.czi.kotlin.common.entity.SendCodeEntity
import com.garveria.czi.kotlin.common.entity.SendResetPwdCodeEntity
import com.garveria.czi.kotlin.common.entity.UserTokenInfo
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserClient {

    @POST("app-api/member/auth/login")
    suspend fun login(@Body loginPwdEntity: LoginPwdEntity): HttpResponse<UserTokenInfo>

    @POST("app-api/member/auth/sms-login")
    suspend fun loginByCode(@Body loginByCodeEntity: LoginByCodeEntity): HttpResponse<UserTokenInfo>

    /**
     * authorization is sent exactly as given, so any scheme prefix must already be part of the
     * string.
     */
    @POST("app-api/member/auth/logout")
    suspend fun logout(@Header("Authorization") authorization: String): HttpResponse<Any>

    /**
     * appId and refreshToken travel in the query string rather than a body, and Retrofit
     * URL-encodes both.
     */
    @POST("app-api/member/auth/refresh-token")
    suspend fun refreshToken(@Query("appId") appId: String, @Query("refreshToken") refreshToken: String): HttpResponse<UserTokenInfo>

    @POST("app-api/member/auth/sms-register")
    suspend fun register(@Body registerEntity: RegisterEntity): HttpResponse<Any>

    @POST("app-api/member/auth/reset-password/commit")
    suspend fun resetPwd(@Body resetPwdEntity: ResetPwdEntity): HttpResponse<Any>

    @POST("app-api/member/auth/send-sms-code")
    suspend fun sendCode(@Body sendCodeEntity: SendCodeEntity): HttpResponse<Any>

    @POST("app-api/member/auth/reset-password/send-code")
    suspend fun sendResetPwdCode(@Body sendResetPwdCodeEntity: SendResetPwdCodeEntity): HttpResponse<Any>

    /**
     * The confirmation code goes in the query string, because this DELETE has no body.
     */
    @DELETE("app-api/member/user/withdraw")
    suspend fun unregister(@Header("Authorization") authorization: String, @Query("code") code: String): HttpResponse<Any>

    companion object {
        @JvmStatic
        fun createInstance(): UserClient {
            // A fresh Retrofit is built on every call; callers that keep the returned service
            // avoid rebuilding it.
            val service = Retrofit.Builder().baseUrl("http://account.vendor.example:9888/").addConverterFactory(GsonConverterFactory.create()).build().create(UserClient::class.java)
            return service
        }
    }
}
