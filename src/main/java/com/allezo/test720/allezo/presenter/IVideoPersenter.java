/*
 * Presenter that sends the video screen's requests to the auditor API and passes each outcome back
 * to the attached IVideoView. Each public method sends the inherited token with its own fields,
 * registers the call through addSubscription, and handles the outcome in an anonymous
 * SubscriberCallBack. Most callbacks check that view is non-null before touching it. Detail and
 * comment loading share one paging rule: a page holding 10 or more comments reports p + 1 and
 * turns further loading on, while a shorter page reports p again. Network failures and onResponse
 * both end with view.onBindSuccess.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.BaseVideobean;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.VideoCommentBean;
import com.allezo.test720.allezo.model.VideoDetail;
import com.allezo.test720.allezo.view.IVideoView;

import java.util.List;

import okhttp3.MultipartBody;

public class IVideoPersenter extends BasePresenter<IVideoView> {

    private int page = 0;

    public IVideoPersenter(IVideoView view) {
        super(view);
    }

    /**
     * 加载详情
     */
    public void loadDetail(int p, String id, String param) {
        // The token, the caller's field name, the id and the page number are packed into one
        // argument by HttpUtils.encryptTokenWithParam. Those four values, in that order, are the
        // only request data.
        addSubscription(Network.getAuditorApi().getVideoDetail(HttpUtils.encryptTokenWithParam(token, param, id, String.valueOf(p))),
                new SubscriberCallBack<BaseVideobean>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) view.onBindSuccess();
                    }

                    @Override
                    protected void onSuccess(BaseVideobean data) {
                        if (view != null) {
                            VideoDetail detail = data.getDetail();
                            view.showVideoDetail(detail, data.getShare_url());
                            int i;
                            // For example, with p = 2, a detail holding 10 comments gives
                            // showLikeCount(3) and showLoading(true). With 7 comments, or a null
                            // list, it gives showLikeCount(2) and showLoading(false). Despite its
                            // name, showLikeCount receives the page number to request next.
                            if (detail.getComments() != null && detail.getComments().size() >= 10)
                                i = p + 1;
                            else
                                i = p;
                            view.showLikeCount(i);
                            view.showLoading(detail.getComments() != null && detail.getComments().size() >= 10);
                        }
                    }

                    // Left empty, so only onSuccess, onNetworkFailure and onResponse reach the
                    // view for detail loading.
                    @Override
                    protected void onResponse2(ResultResponse msg) {

                    }

                    @Override
                    protected void onResponse(ResultResponse msg) {
                        super.onResponse(msg);
                        if (view != null) {
                            view.onBindSuccess();
                            view.showTip(msg.msg);
                        }
                    }
                }
        );
    }

    /**
     * 点赞问题或回复
     */
    public void praise(String param, String value) {
        // The second form field's name comes from the caller, so one method can post either kind
        // of target id under whatever key the server expects.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart(param, value);
        //表单类型
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        addSubscription(Network.getAuditorApi().collectVideo(requestBody), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) view.onBindSuccess();
            }

            @Override
            protected void onSuccess(ResultResponse msg) {

            }

            @Override
            protected void onResponse2(ResultResponse msg) {
                // Code 1 reports success to the view as showCommentCount(1), while postComment
                // reports 2, so the view can tell which action finished. The tip is shown for
                // every code.
                if (view != null && msg.code == 1) {
                    view.showCommentCount(1);
                }
                view.showTip(msg.msg);
            }

            @Override
            protected void onResponse(ResultResponse msg) {
                super.onResponse(msg);
                if (view != null) {
                    view.onBindSuccess();
                    view.showTip(msg.msg);
                }
            }
        });
    }

    /**
     * 提交评论
     */
    public void postComment(String param, String id, String content) {
        // The form carries token, the comment text, and the target id under the caller-chosen key
        // param.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("content", content)
                .addFormDataPart(param, id);
        //表单类型
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        addSubscription(Network.getAuditorApi().commentVideo(requestBody), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) view.onBindSuccess();
            }

            @Override
            protected void onSuccess(ResultResponse msg) {

            }

            @Override
            protected void onResponse2(ResultResponse msg) {
                // On code 1, showCommentCount(2) marks a posted comment, as distinct from the 1
                // used by praise.
                if (view != null && msg.code == 1) {
                    view.showCommentCount(2);
                }
                view.showTip(msg.msg);
            }

            @Override
            protected void onResponse(ResultResponse msg) {
                super.onResponse(msg);
                if (view != null) {
                    view.onBindSuccess();
                    view.showTip(msg.msg);
                }
            }
        });
    }

    /**
     * 根据id加载评论
     */
    public void loadComments(int p, String id, String param) {
        // The page number travels as the text form field "p", next to the token and the
        // caller-keyed id.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("p", String.valueOf(p))
                .addFormDataPart(param, id);
        //表单类型
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        addSubscription(Network.getAuditorApi().getCommentList(requestBody), new SubscriberCallBack<VideoCommentBean>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onBindSuccess();
                }
            }

            @Override
            protected void onSuccess(VideoCommentBean data) {
                if (view != null) {
                    List<Comment> lists = data.getLists();
                    view.showComments(lists);
                    // The total comment count is passed separately from the current page's list.
                    view.showNotice(data.getComment_count());

                    int i;
                    // Same paging rule as loadDetail: with p = 0 and 10 returned comments, the
                    // view gets showLikeCount(1) and showLoading(true).
                    if (lists != null && lists.size() >= 10)
                        i = p + 1;
                    else
                        i = p;
                    view.showLikeCount(i);
                    view.showLoading(lists != null && lists.size() >= 10);
                }
            }

            @Override
            protected void onResponse2(ResultResponse msg) {
            }

            @Override
            protected void onResponse(ResultResponse msg) {
                super.onResponse(msg);
                if (view != null) {
                    view.onBindSuccess();
                    view.showTip(msg.msg);
                }
            }
        });
    }
}
