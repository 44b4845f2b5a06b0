/*
 * Retrofit endpoints for device records keyed by snNumber: listing, unbinding, state queries,
 * unlocking and hand-mic binding. Each call returns an RxJava Observable, so no request goes out
 * until it is subscribed. No path has a leading slash, so each resolves under the Retrofit base
 * URL. updateIsOnline and updateUserOrNot post to the same path with the same parameter, so they
 * send identical requests.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.Device;
import com.garveria.czi.bean.DeviceInfo;
import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.ResultList;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceService {
    @GET("query")
    Observable<ResultList<Device>> query(@Query("userName") String userName);

    /**
     * DELETE carrying both values as query parameters rather than a body; Retrofit drops any
     * parameter whose value is null.
     */
    @DELETE("SkyDeviceInfo/updateunbundleOne")
    Observable<Result> clearSnRecord(@Query("snNumber") String snNumber,
                              @Query("userName") String userName);

    @GET("queryfindSnNumberList")
    Observable<Result<DeviceInfo>> queryFindSnNumberList(@Query("userName") String userName,
                                          @Query("snNumber") String snNumber);

    @GET("querySnNumberState")
    Observable<Result<Integer>> querySnNumberState(@Query("snNumber") String snNumber);

    @POST("opt/unLockSn")
    Observable<Result<Integer>> unLockSn(@Query("snNumber") String snNumber);

    @GET("CleanSnBanding")
    Observable<Result> queryCleanBanding(@Query("snNumber") String snNumber);

    /**
     * The hicID argument is sent under the query name HandMicUsername.
     */
    @POST("SkyDeviceInfo/updateBindHic")
    Observable<Result> updateBindHic(@Query("HandMicUsername") String hicID,
                              @Query("snNumber") String snNumber);


    /**
     * 更新录音现在在线状态
     */
    @POST("updateUserOrNot")
    Observable<Result> updateIsOnline(@Query("snNumber") String snNumber);

    /**
     * 更新在线信息
     */
    @POST("updateUserOrNot")
    Observable<Result> updateUserOrNot(@Query("snNumber") String snNumber);

    /**
     * 获取手咪序列号
     */
    @POST("SkyDeviceInfo/queryHicforSn")
    Observable<Result> getHandHeldSN(@Query("snNumber") String snNumber);

    /**
     * 查询语音机与手咪状态
     */
    @POST("opt/relate")
    Observable<Result> whetherBind(@Query("optType") int optType,
                 @Query("snNumber") String snNumber,
                 @Query("username") String username);
}
