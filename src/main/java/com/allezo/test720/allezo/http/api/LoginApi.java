/*
 * Declares Retrofit endpoints for login, registration, account binding and the splash ads. Every
 * POST sends one form field named params. Apart from checkPhone, which returns an untyped
 * ResultResponse, and User/saasAuth, which returns a BaseMsg, each POST returns a BaseUser. Which
 * login variant runs depends only on the path, such as Login/tLogin, Login/cLogin or Login/pLogin.
 * getAds is the only GET and the only call with no parameters.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseMsg;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.model.bean.SplashInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {
    @FormUrlEncoded
    @POST("Login/tLogin")
    Observable<ResultResponse<BaseUser>> loginByToken(@Field("params") String function);

    /**
     * Sends no token or params, so it can be called before anyone has logged in.
     */
    @GET("Index/ads")
    Observable<ResultResponse<BaseInfo<SplashInfo>>> getAds();

    @FormUrlEncoded
    @POST("Login/login")
    Observable<ResultResponse<BaseUser>> login(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/cLogin")
    Observable<ResultResponse<BaseUser>> loginByCode(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/pLogin")
    Observable<ResultResponse<BaseUser>> loginByPassword(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/checkPhone")
    Observable<ResultResponse> checkPhone(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/reg")
    Observable<ResultResponse<BaseUser>> register(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/regt")
    Observable<ResultResponse<BaseUser>> registerNew(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/thirdLogin")
    Observable<ResultResponse<BaseUser>> loginThirdParty(@Field("params") String function);

    /**
     * Password reset answers with a BaseUser, the same type as the login calls.
     */
    @FormUrlEncoded
    @POST("Login/resetPwd")
    Observable<ResultResponse<BaseUser>> resetPassword(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/bindReg")
    Observable<ResultResponse<BaseUser>> registerAndBind(@Field("params") String function);

    @FormUrlEncoded
    @POST("Login/bind")
    Observable<ResultResponse<BaseUser>> bindAccount(@Field("params") String function);

    @FormUrlEncoded
    @POST("User/saasAuth")
    Observable<ResultResponse<BaseMsg>> authSaas(@Field("params") String function);

}
