/*
 * Declares Retrofit endpoints for cases and posts: adding, listing, viewing, deleting, commenting,
 * replying, praising, collecting and sharing. Lookups and one-step actions send one form field
 * called params, while calls that carry content take a MultipartBody built by the caller. Calls
 * with nothing to return use the raw ResultResponse, so their payload is untyped. Case and Post
 * paths are mixed, and deletion exists under both Case/delete and Post/delete.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.Sharebean;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CaseAPI {
    /**
     * 病例删除
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Case/delete")
    Observable<ResultResponse> deleteCase(@Field("params") String function);

    /**
     * 添加病例
     *
     * @param requestBody
     * @return
     */
    @POST("Case/add")
    Observable<ResultResponse<BaseUser>> addCase(@Body MultipartBody requestBody);

    /**
     * 病例/帖子 删除
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Post/delete")
    Observable<ResultResponse> deletePost(@Field("params") String function);

    /**
     * 获取病例回复的评论
     *
     * @param requestBody
     * @return
     */
    @POST("Case/commentList")
    Observable<ResultResponse<BaseList<Comment>>> getCaseComments(@Body MultipartBody requestBody);

    /**
     * 获取病例详情
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Case/detail")
    Observable<ResultResponse<BaseInfo<DetailInfoBean>>> getCaseDetail(@Field("params") String function);

    /**
     * Replies to a case comment are sent as multipart, like comments, not as a params form.
     */
    @POST("Case/Reply")
    Observable<ResultResponse> replyCase(@Body MultipartBody requestBody);

    /**
     * This method has no separate page or filter field, so everything the server needs travels
     * inside params.
     */
    @FormUrlEncoded
    @POST("Case/lists")
    Observable<ResultResponse<BaseList<CaseListBean>>> getCaseList(@Field("params") String function);

    /**
     * 评论病例
     *
     * @param requestBody
     * @return
     */
    @POST("Case/Comment")
    Observable<ResultResponse> commentCase(@Body MultipartBody requestBody);

    /**
     * Praise sends only a params field to Post/praise and returns no typed data.
     */
    @FormUrlEncoded
    @POST("Post/praise")
    Observable<ResultResponse> praisePost(@Field("params") String function);

    /**
     * 收藏病例
     *
     * @param requestBody
     * @return
     */
    @POST("Post/collect")
    Observable<ResultResponse> collectPost(@Body MultipartBody requestBody);

    /**
     * Share info comes back as a Sharebean. Among this interface's form calls, only detail, list
     * and share have a typed result.
     */
    @FormUrlEncoded
    @POST("Case/share")
    Observable<ResultResponse<Sharebean>> getCaseShare(@Field("params") String function);

    /**
     * Post/add returns a raw ResultResponse, whereas Case/add is typed with BaseUser.
     */
    @POST("Post/add")
    Observable<ResultResponse> addPost(@Body MultipartBody requestBody);

}
