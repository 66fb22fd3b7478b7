/*
 * Declares two Retrofit GET calls on the same paged news path: page and size fill the path, divisi
 * is a query parameter, and the search call adds a judul title query.
 */
package com.tormetra.adaapa2.news.api;

import com.tormetra.adaapa2.news.model.NewsListResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiNewsList {
    @GET("news/{page}/{size}")
    Call<NewsListResponse> getNewsList(@Path("page") String page,
                                     @Path("size") String size,
                                     @Query("divisi") String divisi);

    /**
     * Same URL as getNewsList; only the extra judul query parameter makes this a search.
     */
    @GET("news/{page}/{size}")
    Call<NewsListResponse> searchNewsList(@Path("page") String page,
                                        @Path("size") String size,
                                        @Query("divisi") String divisi,
                                        @Query("judul") String judul);}
