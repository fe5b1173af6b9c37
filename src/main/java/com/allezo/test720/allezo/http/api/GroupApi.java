/*
 * Declares Retrofit endpoints for group members, group details and group notices, plus the user's
 * collected courses. Most calls send one form field named params. Joined groups and collected
 * courses take a MultipartBody, and hot groups sends only a token field. Member changes and notice
 * writes return an untyped ResultResponse, so a caller that needs the updated members or notices
 * has to fetch Group/users or Group/noticeList again.
 */
package com.allezo.test720.allezo.http.api;

import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CollectionNewBean;
import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.GroupDetail;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SearchGroup;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GroupApi {
    @FormUrlEncoded
    @POST("Group/users")
    Observable<ResultResponse<BaseList<GoupMember>>> getGroupUsers(@Field("params") String function);

    /**
     * 加入的所有群组
     *
     * @param requestBody
     * @return
     */
    @POST("Group/myGroups")
    Observable<ResultResponse<BaseList<Goupbean>>> getJoinedGroups(@Body MultipartBody requestBody);

    /**
     * Member removal takes only params and returns no typed data, like Group/addUsers.
     */
    @FormUrlEncoded
    @POST("Group/delUsers")
    Observable<ResultResponse> deleteGroupUsers(@Field("params") String function);


    /**
     * Collected courses live here under a User path, while the rest of this interface targets
     * Group paths.
     */
    @POST("User/courseCollected")
    Observable<ResultResponse<BaseList<CollectionNewBean>>> getCollectedCourses(@Body MultipartBody requestBody);

    @FormUrlEncoded
    @POST("Group/detail")
    Observable<ResultResponse<GroupDetail>> getGroupDetail(@Field("params") String function);

    @FormUrlEncoded
    @POST("Group/addUsers")
    Observable<ResultResponse> addGroupUsers(@Field("params") String function);

    /**
     * 群组公告列表
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Group/noticeList")
    Observable<ResultResponse<BaseList<HeadLine>>> getGroupNotices(@Field("params") String function);

    @FormUrlEncoded
    @POST("Group/addNotice")
    Observable<ResultResponse> addGroupNotice(@Field("params") String function);

    /**
     * 更新群组公告为已读
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Group/checkNotice")
    Observable<ResultResponse> checkGroupNotice(@Field("params") String function);

    /**
     * 热门群组
     *
     * @param function
     * @return
     */
    @FormUrlEncoded
    @POST("Group/hotGroups")
    Observable<ResultResponse<BaseList<SearchGroup>>> getHotGroups(@Field("token") String function);

}
