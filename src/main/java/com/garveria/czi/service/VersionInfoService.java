/*
 * Fetches the latest app package info for an int type, and the latest firmware for a model string,
 * each as a Result.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.ApkInfo;
import com.garveria.czi.bean.Firmware;
import com.garveria.czi.bean.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionInfoService {

    @GET("latest")
    Observable<Result<ApkInfo>> latest(@Query("type") int type);

    @GET("query/latest")
    Observable<Result<Firmware>> query(@Query("model") String model);
}
