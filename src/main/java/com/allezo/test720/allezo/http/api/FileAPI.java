/*
 * Declares two Retrofit endpoints: a form call to Case/users that lists users from one params
 * field, and a multipart call to File/getCate that returns file categories.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SubLists;
import com.allezo.test720.allezo.model.Userlist;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FileAPI {
    @FormUrlEncoded
    @POST("Case/users")
    Observable<ResultResponse<BaseList<Userlist>>> getUserList(@Field("params") String function);

    /**
     * The multipart body is sent as given; its parts are whatever the caller added.
     */
    @POST("File/getCate")
    Observable<ResultResponse<BaseList<SubLists>>> getFileCategories(@Body MultipartBody requestBody);

}
