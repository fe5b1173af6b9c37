/*
 * Declares Retrofit endpoints for files, meetings, doctors, videos, exams, headlines, news and
 * case lists. Every method here is form-encoded. Detail-style and case-list calls pack their
 * request into one params field, while list calls send a token and a page field p alongside other
 * named fields. Page numbers are typed int in some methods and String in others; Retrofit turns
 * either into text, so both reach the server the same way.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.AnswerBean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.FileInfo;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.MettingModel;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.ScoreBean;
import com.allezo.test720.allezo.model.VideoBean;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeSimpleAPI {
    @FormUrlEncoded
    @POST("File/detail")
    Observable<ResultResponse<BaseInfo<FileInfo>>> getFileDetail(@Field("params") String function);

    @FormUrlEncoded
    @POST("Meeting/index")
    Observable<ResultResponse<MettingModel>> getMeetingIndex(@Field("token") String function, @Field("p") int p);

    /**
     * type, p and cate_id go as separate form fields. A null cate_id is left out of the form
     * rather than sent as empty.
     */
    @FormUrlEncoded
    @POST("File/index")
    Observable<ResultResponse<BaseList<FileBean>>> getFileIndex(@Field("token") String function, @Field("type") int type, @Field("p") int p, @Field("cate_id") String cate_id);


    @FormUrlEncoded
    @POST("Index/doctorLists")
    Observable<ResultResponse<BaseList<DoctorInfoBean>>> getDoctorList(@Field("token") String function, @Field("p") String page);

    @FormUrlEncoded
    @POST("Live/videoLists")
    Observable<ResultResponse<BaseList<VideoBean>>> getVideoList(@Field("token") String function, @Field("p") String page, @Field("type") int type);

    /**
     * Submits an exam through params and returns the score as a ScoreBean.
     */
    @FormUrlEncoded
    @POST("Exam/handIn")
    Observable<ResultResponse<ScoreBean>> handInExam(@Field("params") String function);

    /**
     * 展会和讲座
     *
     * @param function
     * @param p
     * @return
     */
    @FormUrlEncoded
    @POST("Headline/index")
    Observable<ResultResponse<BaseList<HeadLine>>> getHeadlineIndex(@Field("token") String function, @Field("p") int p);

    /**
     * Typed with a raw BaseList, so the list items have no declared element type.
     */
    @FormUrlEncoded
    @POST("Live/payVideo")
    Observable<ResultResponse<BaseList>> payVideo(@Field("token") String function, @Field("streamId") String streamId);

    @FormUrlEncoded
    @POST("Case/JCCaseList")
    Observable<ResultResponse<BaseList<CaseListBean>>> getJudicialCaseList(@Field("params") String function);

    /**
     * 获取新闻列表
     *
     * @param function
     * @param p
     * @return
     */
    @FormUrlEncoded
    @POST("News/index")
    Observable<ResultResponse<BaseList<HeadLine>>> getNewsIndex(@Field("token") String function, @Field("p") int p);

    /**
     * Returns FileInfo directly, while File/detail wraps FileInfo in BaseInfo, so the two
     * responses are parsed into different shapes.
     */
    @FormUrlEncoded
    @POST("File/downFile")
    Observable<ResultResponse<FileInfo>> downloadFile(@Field("token") String function, @Field("file_id") String fileId);

    @FormUrlEncoded
    @POST("Case/userCases")
    Observable<ResultResponse<BaseList<CaseListBean>>> getUserCases(@Field("params") String function);

    @FormUrlEncoded
    @POST("Exam/getExamList")
    Observable<ResultResponse<BaseList<AnswerBean>>> getExamList(@Field("token") String function, @Field("paper_id") String paper_id);

    /**
     * Uses the same Post/collect path as CaseAPI.collectPost, but sends a form with token and
     * file_id instead of a MultipartBody.
     */
    @FormUrlEncoded
    @POST("Post/collect")
    Observable<ResultResponse> collectFile(@Field("token") String function, @Field("file_id") String fileId);
}
