package com.garveria.czi.service;

import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.Suggestion;

import l8.d_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface SuggestionService {

    /**
     * The suggestion is serialized as the request body, not as query parameters.
     */
    @PUT("insert")
    d_2<Result> insert(@Body Suggestion suggestion);

    @GET("query/all")
    d_2<Result> find();
}
