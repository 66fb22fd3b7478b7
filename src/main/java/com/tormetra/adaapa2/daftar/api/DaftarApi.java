/*
 * Declares the Retrofit call that registers a user for an event, sending all four values as query
 * parameters of a GET request.
 */
package com.tormetra.adaapa2.daftar.api;

import com.tormetra.adaapa2.daftar.model.DaftarResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface DaftarApi {
    @GET("daftar")
    Call<DaftarResponse> postRegister(@Query("idevent") String idevent, @Query("iduser") Integer iduser, @Query("fullname") String fullname, @Query("email")  String email);
}
