/*
 * Retrofit interface for the device-account calls on the device server: adding, removing and
 * listing owned devices, looking up a device by serial, and the send-code and reset-password pair
 * for a device password. Every method carries the user's token in an "auth-token" header. Replies
 * are decoded by Gson into the HttpResponse wrapper with the data type each method declares.
 */
package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.AddDevEntity
import com.garveria.czi.kotlin.common.entity.DevForgetPwdEntity
import com.garveria.czi.kotlin.common.entity.DevForgetPwdSendEntity
import com.garveria.czi.kotlin.common.entity.DevListItemInfo
import com.garveria.czi.kotlin.common.entity.HttpResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface Mp120DevClient {

    @POST("app-api/v1/pcs/device/add")
    suspend fun addDev(@Header("auth-token") authToken: String, @Body addDevEntity: AddDevEntity): HttpResponse<Any>

    @POST("app-api/v1/pcs/device/forget-password/reset-password")
    suspend fun forgetPwdConfirm(@Header("auth-token") authToken: String, @Body devForgetPwdEntity: DevForgetPwdEntity): HttpResponse<Boolean>

    /**
     * Retrofit fills {sn} from sn and URL-encodes it, so a serial containing '/' stays a single
     * path segment.
     */
    @DELETE("app-api/v1/pcs/device/{sn}")
    suspend fun removeDevice(@Header("auth-token") authToken: String, @Path("sn") sn: String): HttpResponse<String>

    @GET("app-api/v1/pcs/device/{sn}")
    suspend fun requestActivationPhone(@Header("auth-token") authToken: String, @Path("sn") sn: String): HttpResponse<String>

    @GET("app-api/v1/pcs/device/owned")
    suspend fun requestDevList(@Header("auth-token") authToken: String): HttpResponse<List<DevListItemInfo>>

    /**
     * Overload of the owned-device list that adds one more path segment taken from per; the
     * one-argument form calls .../owned itself.
     */
    @GET("app-api/v1/pcs/device/owned/{per}")
    suspend fun requestDevList(@Header("auth-token") authToken: String, @Path("per") per: String): HttpResponse<List<DevListItemInfo>>

    @POST("app-api/v1/pcs/device/send-code")
    suspend fun sendForgetPwdCode(@Header("auth-token") authToken: String, @Body devForgetPwdSendEntity: DevForgetPwdSendEntity): HttpResponse<Any>

    companion object {
        @JvmStatic
        fun createInstance(): Mp120DevClient {
            // A new Retrofit and a new service proxy are built on each call, and nothing is cached
            // here.
            val service = Retrofit.Builder().baseUrl("http://203.0.113.20:8089/").addConverterFactory(GsonConverterFactory.create()).build().create(Mp120DevClient::class.java)
            return service
        }
    }
}
