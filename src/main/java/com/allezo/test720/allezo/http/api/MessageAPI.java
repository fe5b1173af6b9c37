/*
 * Declares Retrofit endpoints for group sharing, adding friends, group member lookups, unread news
 * and exam rules. Two styles sit side by side: POST form calls, which send either a params field
 * or a token with named fields, and GET calls, which put the token into the URL query string.
 * Unread news and exam rules both parse into Messagebean.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseBean;
import com.allezo.test720.allezo.model.Messagebean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.UserBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The GET calls carry the token in the query string, so it becomes part of the request URL; a null
 * token is simply left off.
 */
public interface MessageAPI {

    /**
     * 获取群分享
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Index/getGroupShare")
    Observable<ResultResponse<BaseList<CaseBean>>> getGroupShare(@Field("params") String function);

    /**
     * 添加好友
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("User/addFrd")
    Observable<ResultResponse> addFriend(@Field("token") String function, @Field("tgt_uid") String tgtId, @Field("remarks") String remark);

    /**
     * 群成员点击用户头像时获取对应用户信息
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Index/getGroupUserInfo")
    Observable<ResultResponse<UserBean>> getGroupUserInfo(@Field("params") String function);

    /**
     * 获取未读新闻列表
     *
     * @param function
     * @return
     */
    @GET("News/getUnread")
    Observable<ResultResponse<Messagebean>> getUnreadNews(@Query("token") String function);

    /**
     * 获取考试规则
     *
     * @param function
     * @return
     */
    @GET("Exam/getRule")
    Observable<ResultResponse<Messagebean>> getExamRule(@Query("token") String function);

}
