/*
 * Declares Retrofit endpoints for the user's own pages: follows, invitations, applications,
 * profile, collections, publications, downloads and messages. Several server paths are bound to
 * more than one method, each with its own result type: User/index five times, User/myCollection
 * three times and User/pubMore twice. For those paths, the method the caller chooses is what fixes
 * how the response is parsed, so it must match what the request body asks for. setAttention,
 * inviteUser and getApplyList send a params form field; every other call takes a MultipartBody
 * built by the caller.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.AnswerList;
import com.allezo.test720.allezo.model.ApplyBean;
import com.allezo.test720.allezo.model.AttentionBean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.BaseMsg;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.Downloadbean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.model.MsgLists;
import com.allezo.test720.allezo.model.Pushbean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.UserInfo;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IPerModeAPI {
    @FormUrlEncoded
    @POST("User/attention")
    Observable<ResultResponse> setAttention(@Field("params") String function);

    @POST("User/attentionLists")
    Observable<ResultResponse<BaseList<AttentionBean>>> getAttentionList(@Body MultipartBody requestBody);

    @FormUrlEncoded
    @POST("Index/invite")
    Observable<ResultResponse> inviteUser(@Field("params") String function);

    /**
     * First of three User/myCollection bindings. This one reads the items as CaseListBean; the
     * others read them as ForumBean and FileBean.
     */
    @POST("User/myCollection")
    Observable<ResultResponse<BaseList<CaseListBean>>> getCollectionCases(@Body MultipartBody requestBody);

    /**
     * Index/apply is sent as a params form and replies with a BaseList of AnswerList items.
     */
    @FormUrlEncoded
    @POST("Index/apply")
    Observable<ResultResponse<BaseList<AnswerList>>> getApplyList(@Field("params") String function);

    @POST("User/myCollection")
    Observable<ResultResponse<BaseList<ForumBean>>> getCollectionForums(@Body MultipartBody requestBody);

    @POST("User/delCollection")
    Observable<ResultResponse> deleteCollection(@Body MultipartBody requestBody);

    @POST("User/applyInvite")
    Observable<ResultResponse<BaseList<ApplyBean>>> getApplyInvites(@Body MultipartBody requestBody);

    /**
     * Returns a BaseMsg, unlike the other write calls here, which return an untyped
     * ResultResponse.
     */
    @POST("User/operate")
    Observable<ResultResponse<BaseMsg>> operateUser(@Body MultipartBody requestBody);

    /**
     * One of five User/index calls; this one maps the payload into BaseInfo with the user under
     * "userInfo".
     */
    @POST("User/index")
    Observable<ResultResponse<BaseInfo<UserInfo>>> getUserInfo(@Body MultipartBody requestBody);

    /**
     * Reads User/index as a list of Goupbean. The sibling bindings read the same path as UserInfo,
     * ForumBean, FileBean or LecturesBean.
     */
    @POST("User/index")
    Observable<ResultResponse<BaseList<Goupbean>>> getUserGroups(@Body MultipartBody requestBody);

    @POST("User/index")
    Observable<ResultResponse<BaseList<ForumBean>>> getUserForums(@Body MultipartBody requestBody);

    @POST("User/index")
    Observable<ResultResponse<BaseList<FileBean>>> getUserFiles(@Body MultipartBody requestBody);

    @POST("User/index")
    Observable<ResultResponse<BaseList<LecturesBean>>> getUserLectures(@Body MultipartBody requestBody);

    @POST("User/edit")
    Observable<ResultResponse> editUser(@Body MultipartBody requestBody);

    @POST("User/docAuth")
    Observable<ResultResponse> submitDocAuth(@Body MultipartBody requestBody);

    /**
     * Reads User/pubMore as cases; getPublishedForums reads the same path as ForumBean.
     */
    @POST("User/pubMore")
    Observable<ResultResponse<BaseList<CaseListBean>>> getPublishedCases(@Body MultipartBody requestBody);

    @POST("User/pubMore")
    Observable<ResultResponse<BaseList<ForumBean>>> getPublishedForums(@Body MultipartBody requestBody);

    /**
     * The user's published cases and posts in one reply; User/pubMore pages through each.
     */
    @POST("User/myPublish")
    Observable<ResultResponse<Pushbean>> getPublished(@Body MultipartBody requestBody);

    /**
     * The user's downloaded magazines and courseware in one reply; User/downMore pages through
     * each.
     */
    @POST("User/myDownload")
    Observable<ResultResponse<Downloadbean>> getDownloads(@Body MultipartBody requestBody);

    @POST("User/downMore")
    Observable<ResultResponse<BaseList<FileBean>>> getDownloadedFiles(@Body MultipartBody requestBody);

    @POST("User/myCollection")
    Observable<ResultResponse<BaseList<FileBean>>> getCollectedFiles(@Body MultipartBody requestBody);

    @POST("News/msgList")
    Observable<ResultResponse<BaseList<MsgLists>>> getMsgList(@Body MultipartBody requestBody);

    /**
     * Headline/newList is sent as multipart here, whereas Headline/index in HomeSimpleAPI is a
     * form with token and p.
     */
    @POST("Headline/newList")
    Observable<ResultResponse<BaseList<HeadLine>>> getHeadlineNewList(@Body MultipartBody requestBody);
}
