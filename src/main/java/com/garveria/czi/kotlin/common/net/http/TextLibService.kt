/*
 * Retrofit service for the text-library server: language-filtered lists of voices, text libraries
 * and common text, title lookups and cover URLs. Gson decodes each reply into a ResultList of the
 * named entity. The base URL ends in a path segment followed by a slash, so relative endpoints
 * such as "allVoice" resolve beneath it; Retrofit refuses a base URL whose path lacks the final
 * slash.
 */
package com.garveria.czi.kotlin.common.net.http

import com.garveria.czi.kotlin.common.entity.Content
import com.garveria.czi.kotlin.common.entity.LibraryInfo
import com.garveria.czi.kotlin.common.entity.MusicInfo
import com.garveria.czi.kotlin.common.entity.RankData
import com.garveria.czi.kotlin.common.entity.ResultList
import com.garveria.czi.kotlin.common.entity.UrlData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TextLibService {

    @GET("allVoice")
    suspend fun queryAllMusic(@Query("language") language: String): ResultList<MusicInfo>

    @GET("queryinternationalTxtLib")
    suspend fun queryTextLibrary(@Query("language") language: String): ResultList<LibraryInfo>

    /**
     * title goes in the query string even though this is a POST, so Retrofit sends an empty
     * request body.
     */
    @POST("findAllTitle")
    suspend fun findAllTitle(@Query("title") title: String): ResultList<Content>

    @POST("findContentForTitle")
    suspend fun findContentForTitle(@Query("title") title: String): ResultList<Content>

    @GET("findInfo")
    suspend fun findMusicCoverUrl(): ResultList<UrlData>

    @GET("findTitleAndCoverUrl")
    suspend fun findTitleAndCoverUrl(): ResultList<UrlData>

    @GET("commonText")
    suspend fun getRankText(@Query("language") language: String): ResultList<RankData>

    companion object {
        @JvmStatic
        fun createInstance(): TextLibService {
            // A new Retrofit is built on every call; all endpoints are relative to the
            // internationalTxtLib path.
            val service = Retrofit.Builder().baseUrl("http://dev.vendor.example:4543/internationalTxtLib/").addConverterFactory(GsonConverterFactory.create()).build().create(TextLibService::class.java)
            return service
        }
    }

    /**
     * Calls the path "findAllTittle", a different endpoint from findAllTitle above; it takes no
     * title and returns plain strings.
     */
    @GET("findAllTittle")
    suspend fun getTitles(): ResultList<String>
}
