/*
 * Retrofit interface for site search. Each method posts a multipart body built by the caller and
 * returns an RxJava Observable of a ResultResponse that wraps a BaseList of one result kind.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.ResultResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * All five methods share the Index/search path and differ only in the element type the reply is
 * parsed into. The method chosen therefore has to match the kind of search the body asks for, or
 * the parsed list will not fit the reply.
 */
public interface SearchAPI {

    /**
     * 搜索帖子
     */
    @POST("Index/search")
    Observable<ResultResponse<BaseList<ForumBean>>> searchForum(@Body MultipartBody body);

    /**
     * 搜索小组
     */
    @POST("Index/search")
    Observable<ResultResponse<BaseList<Goupbean>>> searchGroup(@Body MultipartBody body);

    /**
     * 搜索医生
     */
    @POST("Index/search")
    Observable<ResultResponse<BaseList<DoctorInfoBean>>> searchDoctor(@Body MultipartBody body);

    /**
     * 搜索文件
     */
    @POST("Index/search")
    Observable<ResultResponse<BaseList<FileBean>>> searchFile(@Body MultipartBody body);

    /**
     * 搜索病例
     */
    @POST("Index/search")
    Observable<ResultResponse<BaseList<CaseListBean>>> searchCase(@Body MultipartBody body);

}
