package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SAASBean;
import com.allezo.test720.allezo.model.SubmitModel;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every endpoint here but uploadCase is a form-encoded POST that sends its whole payload in one
 * field named "params". The Java parameter is called uid, but it carries that complete value, not
 * just a user id.
 */
public interface SaasAPI {

    /**
     * 登录
     * @return rx登陆返回类
     */
    @FormUrlEncoded
    @POST("Login/login")
    Observable<ResultResponse<SAASBean>> login(@Field("params") String uid);

    /*
     ****************************************************************************************************************************
     *
     *                                                      报告部分接口                                                           *
     *
     ****************************************************************************************************************************
     */

    @FormUrlEncoded
    @POST("Case/submitList")
    Observable<ResultResponse<BaseList<SubmitModel>>> submitList(@Field("params") String uid);

    /**
     * This returns the same list shape as submitList (a BaseList of SubmitModel), so the same list
     * handling serves both.
     */
    @FormUrlEncoded
    @POST("Case/analysisList")
    Observable<ResultResponse<BaseList<SubmitModel>>> analysisList(@Field("params") String uid);

    /**
     * The raw ResultResponse has no type argument, so any data in the reply is not bound to a bean
     * type.
     */
    @FormUrlEncoded
    @POST("YWQ/doctorAuth")
    Observable<ResultResponse> doctorAuth(@Field("params") String uid);

    @FormUrlEncoded
    @POST("Login/qrLogin")
    Observable<ResultResponse> qrLogin(@Field("params") String uid);

    /**
     * The case detail is parsed into SAASBean, the same type login returns.
     */
    @FormUrlEncoded
    @POST("Case/detail")
    Observable<ResultResponse<SAASBean>> caseDetail(@Field("params") String uid);

    @FormUrlEncoded
    @POST("Case/transfer")
    Observable<ResultResponse> transferCase(@Field("params") String uid);

    @FormUrlEncoded
    @POST("Case/analysis")
    Observable<ResultResponse> analysis(@Field("params") String uid);

    @FormUrlEncoded
    @POST("Case/lockExam")
    Observable<ResultResponse> lockExam(@Field("params") String uid);

    @FormUrlEncoded
    @POST("Case/quitDGS")
    Observable<ResultResponse> quitDGS(@Field("params") String uid);

    /**
     * 上传病例: multipart pic[i] and cut_pic[i] images plus the encrypted "params" part.
     */
    @POST("Case/add")
    Observable<ResultResponse<BaseUser>> uploadCase(@Body MultipartBody requestBody);
}
