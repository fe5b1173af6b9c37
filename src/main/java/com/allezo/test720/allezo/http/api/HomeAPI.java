/*
 * Declares Retrofit endpoints for the home screen: the main index, feedback, new applications and
 * sign-in. The form calls send the token in a field named token rather than params, and new
 * applications take a MultipartBody.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.MainUser;
import com.allezo.test720.allezo.model.NewApply;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeAPI {
    @FormUrlEncoded
    @POST("Index/index")
    Observable<ResultResponse<MainUser>> getHomeIndex(@Field("token") String function);

    /**
     * The second argument, postion, is sent as the content field of the feedback form.
     */
    @FormUrlEncoded
    @POST("User/feedback")
    Observable<ResultResponse> submitFeedback(@Field("token") String function, @Field("content") String postion);

    @POST("User/newApply")
    Observable<ResultResponse<BaseList<NewApply>>> getNewApplies(@Body MultipartBody requestBody);

    @FormUrlEncoded
    @POST("Index/sign")
    Observable<ResultResponse<BaseInfo>> signIn(@Field("token") String function);


}
