package com.garveria.czi.service;

import com.garveria.czi.bean.CZSong;
import com.garveria.czi.bean.CZText;
import com.garveria.czi.bean.ResultList;

import l8.d_2;

import retrofit2.http.GET;

/**
 * Both calls fetch the full library, with no paging parameters.
 */
public interface LibraryService {

    @GET("allVoice")
    d_2<ResultList<CZSong>> queryAllVoice();

    @GET("allContentAndTitle")
    d_2<ResultList<CZText>> queryAllText();
}
