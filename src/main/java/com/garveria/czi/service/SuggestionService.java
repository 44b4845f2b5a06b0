/*
 * Submits a Suggestion as a PUT request body, and fetches all entries with a GET.
 */
package com.garveria.czi.service;

import com.garveria.czi.bean.Result;
import com.garveria.czi.bean.Suggestion;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface SuggestionService {

    @PUT("insert")
    Observable<Result> insert(@Body Suggestion suggestion);

    @GET("query/all")
    Observable<Result> find();
}
