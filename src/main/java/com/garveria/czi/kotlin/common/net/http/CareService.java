/*
 * Declares HTTP endpoints that query, activate and clear a device's care activation by serial
 * number, and that send an activation code to a contact. Callers get an implementation through
 * createInstance, which builds a Retrofit client with a fixed base URL and Gson JSON conversion.
 * Each endpoint sends its arguments as query parameters.
 */
package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.CareState;
import com.garveria.czi.kotlin.common.entity.HttpResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CareService {
    public static final Companion Companion = new Companion();

    /**
     * Delegates to the shared Companion, so a new client is built on each call.
     */
    static CareService createInstance() {
        return Companion.createInstance();
    }

    /**
     * Each endpoint returns Object and takes a Continuation, the Java form of a Kotlin suspend
     * function.
     */
    @DELETE("care/clearTime")
    Object clearActivationTime(@Query("sn") String sn, Continuation<? super HttpResponse<String>> continuation);

    @POST("care/opt/sendCode")
    Object sendCode(@Query("activationContact") String activationContact, @Query("language") String language, Continuation<? super HttpResponse<Object>> continuation);

    public static final class Companion {

        /**
         * The private constructor leaves the Companion field as the only instance.
         */
        private Companion() {
        }

        public final CareService createInstance() {
            // Gson decodes each JSON response into the HttpResponse type that the endpoint
            // declares.
            CareService service = new Retrofit.Builder().baseUrl("https://dev.vendor.example:8685/").addConverterFactory(GsonConverterFactory.create()).build().create(CareService.class);
            return service;
        }
    }

    @POST("care/insertCareActivate")
    Object activateCare(@Query("activationContact") String activationContact, @Query("activationName") String activationName, @Query("code") String code, @Query("sn") String sn, @Query("time") String time, @Query("unitName") String unitName, @Query("type") int type, Continuation<? super HttpResponse<Object>> continuation);

    @GET("care/findActivateProduct")
    Object querySNCareState(@Query("sn") String sn, @Query("type") int type, Continuation<? super HttpResponse<CareState>> continuation);
}
