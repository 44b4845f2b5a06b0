/*
 * Retrofit GET calls that fetch the whole voice list and the whole text list, each wrapped in
 * ResultList.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.CZSong;
import com.garveria.czi.bean.CZText;
import com.garveria.czi.bean.ResultList;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface LibraryService {

    @GET("allVoice")
    Observable<ResultList<CZSong>> queryAllVoice();

    @GET("allContentAndTitle")
    Observable<ResultList<CZText>> queryAllText();
}
