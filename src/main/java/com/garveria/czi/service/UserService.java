/*
 * Retrofit account endpoints: code-based quick login, registration, password reset,
 * verification-code sending, level lookup, login and account deletion. Apart from insert, which
 * sends the User as the request body, every argument travels as a URL query parameter, even on
 * POST and PUT.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.User;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {

    @POST("quicklogin")
    Observable<Result> quickLogin(@Query("username") String username,
                                  @Query("code") String code);

    @POST("quickloginCode")
    Observable<Result> quickLoginCode(@Query("username") String username);

    @PUT("insert")
    Observable<Result> insert(@Body User user);

    /**
     * Both password fields are sent as given; nothing here checks that they match.
     */
    @PUT("resPwd")
    Observable<Result> resPwd(@Query("username") String username,
                              @Query("code") String code,
                              @Query("newPwd") String newPwd,
                              @Query("newPwdAgain") String newPwdAgain);

    @POST("opt/sendCode")
    Observable<Result> sendCode(@Query("username") String username,
                            @Query("type") int type);

    @POST("findLevel")
    Observable<Result<Integer>> findLevel(@Query("username") String username);

    /**
     * 登陆
     */
    @POST("login")
    Observable<Result> login(@Query("username") String username,
                             @Query("code") String code,
                             @Query("loginType") int loginType);

    /**
     * Named logoutUser, but it posts to deleteUser, and code comes before username in the
     * parameter order.
     */
    @POST("deleteUser")
    Observable<Result> logoutUser(@Query("code") String code,
                             @Query("username") String username);
}
