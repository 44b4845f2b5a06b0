/*
 * Multipart upload returning a string result, and a download returned as a raw ResponseBody. The
 * upload path's leading slash makes Retrofit resolve it from the host root, not under the base
 * URL's path.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.Result;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileService {

    @Multipart
    @POST("/file/UploadUrl")
    Observable<Result<String>> uploads(@Query("user") String user, @Part MultipartBody.Part file);

    @GET("download")
    Observable<ResponseBody> download(@Query("fileName") String fileName);
}
