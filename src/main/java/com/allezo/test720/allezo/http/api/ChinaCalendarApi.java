/*
 * Holds a single form call to Login/getCode that sends params and returns an untyped
 * ResultResponse.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.ResultResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ChinaCalendarApi {

    @FormUrlEncoded
    @POST("Login/getCode")
    Observable<ResultResponse> getLoginCode(@Field("params") String function);
}
