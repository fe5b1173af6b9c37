/*
 * Declares Retrofit endpoints for groups and exam papers. Unlike the params-style interfaces, the
 * form calls here send named fields: a token plus province or type. Creating and joining a group
 * take a plain okhttp3 RequestBody, so the caller decides its content type and encoding.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ExaminationBean;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each Observable issues one POST per subscription. Retrofit leaves a null token, province or type
 * out of the form instead of sending it as empty text.
 */
public interface DiagnosisAPI {

    /**
     * 获取所有分级会列表
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Index/getMyGroups")
    Observable<ResultResponse<BaseList<GroupData>>> getMyGroups(@Field("token") String function);

    /**
     * 分级会主页
     *
     * @param function
     * @param province
     * @return
     */
    @FormUrlEncoded
    @POST("Group/index")
    Observable<ResultResponse<Group>> getGroupIndex(@Field("token") String function, @Field("province") String province);

    /**
     * 创建分级会
     *
     * @return
     */
    @POST("Group/add")
    Observable<ResultResponse> addGroup(@Body RequestBody requestBody);

    /**
     * 获取试卷
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("Exam/getPaper")
    Observable<ResultResponse<BaseList<ExaminationBean>>> getExamPaper(@Field("token") String token, @Field("type") String type);

    /**
     * 加入分级会
     *
     * @param requestBody
     * @return
     */
    @POST("Group/join")
    Observable<ResultResponse> joinGroup(@Body RequestBody requestBody);
}
