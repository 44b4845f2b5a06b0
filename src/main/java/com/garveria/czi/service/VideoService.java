/*
 * Lists videos filtered by languageType and videoType, and fetches the manual PDF list. The Java
 * parameter area is sent under the query name languageType.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.PDFInfo;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.bean.VideoInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoService {

    @GET("query")
    Observable<ResultList<VideoInfo>> query(@Query("languageType") int area,
                                     @Query("videoType") int videoType);

    @GET("specification/queryspecification")
    Observable<ResultList<PDFInfo>> getNewManual();
}
