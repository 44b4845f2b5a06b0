package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.Content;
import com.garveria.czi.kotlin.common.entity.LibraryInfo;
import com.garveria.czi.kotlin.common.entity.MusicInfo;
import com.garveria.czi.kotlin.common.entity.RankData;
import com.garveria.czi.kotlin.common.entity.ResultList;
import com.garveria.czi.kotlin.common.entity.UrlData;

import kotlin.coroutines.Continuation;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TextLibService {
    public static final Companion Companion = new Companion();

    @GET("allVoice")
    Object queryAllMusic(@Query("language") String language, Continuation<? super ResultList<MusicInfo>> continuation);

    @GET("queryinternationalTxtLib")
    Object queryTextLibrary(@Query("language") String language, Continuation<? super ResultList<LibraryInfo>> continuation);

    @POST("findAllTitle")
    Object findAllTitle(@Query("title") String title, Continuation<? super ResultList<Content>> continuation);

    @POST("findContentForTitle")
    Object findContentForTitle(@Query("title") String title, Continuation<? super ResultList<Content>> continuation);

    @GET("findInfo")
    Object findMusicCoverUrl(Continuation<? super ResultList<UrlData>> continuation);

    @GET("findTitleAndCoverUrl")
    Object findTitleAndCoverUrl(Continuation<? super ResultList<UrlData>> continuation);

    @GET("commonText")
    Object getRankText(@Query("language") String language, Continuation<? super ResultList<RankData>> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final TextLibService createInstance() {
            TextLibService service = new Retrofit.Builder().baseUrl("http://dev.vendor.example:4543/internationalTxtLib/").addConverterFactory(GsonConverterFactory.create()).build().create(TextLibService.class);
            return service;
        }
    }

    @GET("findAllTittle")
    Object getTitles(Continuation<? super ResultList<String>> continuation);
}
