package com.garveria.czi.service;

import com.garveria.czi.bean.PDFInfo;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.bean.VideoInfo;

import l8.d_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The area argument is sent under the query name languageType.
 */
public interface VideoService {

    @GET("query")
    d_2<ResultList<VideoInfo>> query(@Query("languageType") int area,
                                     @Query("videoType") int videoType);

    @GET("specification/queryspecification")
    d_2<ResultList<PDFInfo>> getNewManual();
}
