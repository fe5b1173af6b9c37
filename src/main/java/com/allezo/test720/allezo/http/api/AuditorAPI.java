/*
 * Declares the Retrofit endpoints for the video library: the index, video detail, course lists,
 * comments and replies, plus a news reply. Each method returns an RxJava Observable of
 * ResultResponse, and with Retrofit's RxJava adapter nothing is sent until that Observable is
 * subscribed. Detail sends a single form field named params. Every other call takes a
 * MultipartBody that the caller has already built, so the field names for those calls live with
 * the caller.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.Auditobean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.BaseVideobean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.VideoCommentBean;
import com.allezo.test720.allezo.model.VideoInfo;
import com.allezo.test720.allezo.model.VideoReply;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuditorAPI {
    /**
     * The only form-encoded call here, so the whole request travels in the params field alone.
     */
    @FormUrlEncoded
    @POST("Video/detail")
    Observable<ResultResponse<BaseVideobean>> getVideoDetail(@Field("params") String function);

    /**
     * 视频libiary主页
     *
     * @param requestBody
     * @return
     */
    @POST("Video/index")
    Observable<ResultResponse<Auditobean>> getVideoIndex(@Body MultipartBody requestBody);

    /**
     * 查看更多（课程列表）
     *
     * @param requestBody
     * @return
     */
    @POST("Video/courseList")
    Observable<ResultResponse<VideoInfo>> getCourseList(@Body MultipartBody requestBody);

    /**
     * 获取视频评论列表
     *
     * @param requestBody
     * @return
     */
    @POST("Video/commentList")
    Observable<ResultResponse<VideoCommentBean>> getCommentList(@Body MultipartBody requestBody);

    /**
     * 收藏视频
     *
     * @param requestBody
     * @return
     */
    @POST("Video/collect")
    Observable<ResultResponse> collectVideo(@Body MultipartBody requestBody);

    /**
     * 评论视频
     *
     * @param requestBody
     * @return
     */
    @POST("Video/Comment")
    Observable<ResultResponse> commentVideo(@Body MultipartBody requestBody);

    /**
     * Reply lists come wrapped in a BaseList of VideoReply, while the other list-like calls here
     * return their model class directly.
     */
    @POST("Video/replyList")
    Observable<ResultResponse<BaseList<VideoReply>>> getVideoReplyList(@Body MultipartBody requestBody);

    /**
     * 回复课程评论
     *
     * @param requestBody
     * @return
     */
    @POST("Video/Reply")
    Observable<ResultResponse> replyVideo(@Body MultipartBody requestBody);

    /**
     * 回复新闻
     *
     * @param requestBody
     * @return
     */
    @POST("News/reply")
    Observable<ResultResponse> replyNews(@Body MultipartBody requestBody);

}
