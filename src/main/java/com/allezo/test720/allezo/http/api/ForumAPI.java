/*
 * Declares Retrofit endpoints for the forum: reporting a case, the post index, post detail and
 * replies on a post. Only reporting is form-encoded with a params field; the rest take a
 * MultipartBody built by the caller.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Reply;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ForumAPI {
    @FormUrlEncoded
    @POST("Case/report")
    Observable<ResultResponse> reportCase(@Field("params") String function);

    @POST("Post/index")
    Observable<ResultResponse<BaseList<ForumBean>>> getPostIndex(@Body MultipartBody body);

    /**
     * Uses the same BaseInfo<DetailInfoBean> payload type as Case/detail in CaseAPI, so one detail
     * model parses both posts and cases.
     */
    @POST("Post/detail")
    Observable<ResultResponse<BaseInfo<DetailInfoBean>>> getPostDetail(@Body MultipartBody requestBody);

    /**
     * 获取帖子回复的评论
     *
     * @param requestBody
     * @return
     */
    @POST("Post/getReply")
    Observable<ResultResponse<BaseList<Reply>>> getPostReplies(@Body
                                                               MultipartBody requestBody);
}
