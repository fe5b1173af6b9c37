/*
 * Drives a case or post detail screen: it loads the detail and pages of comments, and sends likes,
 * replies, deletions, reports, new posts and media comments to the server, reporting back through
 * the IDetailView methods. Every public method first checks network availability and, when
 * offline, shows a string-resource tip and returns before any request. Otherwise it builds a
 * multipart form or an HttpUtils-packed parameter around the presenter's token and passes the call
 * to addSubscription with a SubscriberCallBack. Read calls open a busy state with onBindSuccess
 * and close it with onLoginSuccess; most write calls pair showLoading with hideLoading, and
 * likeItem shows no busy state.
 */
package com.allezo.test720.allezo.presenter;

import android.net.Uri;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.ImageUtils;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.view.IDetailView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uses view and token without declaring them, so both come from BasePresenter; every callback
 * below checks view for null and skips all view calls when it is null.
 */
public class IDetailViewPresenter extends BasePresenter<IDetailView> {

    public IDetailViewPresenter(IDetailView detailView) {
        super(detailView);
    }

    /**
     * Sends token, post_id and the page number as "p". Every outcome except the empty onResponse2
     * calls view.onLoginSuccess, which pairs with the onBindSuccess call made before sending.
     */
    public void loadPostDetail(String postID,int page) {
        // Offline calls end here before any busy state is opened, so nothing has to be closed and
        // no request is queued.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.onBindSuccess();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("post_id", postID)
                .addFormDataPart("p", String.valueOf(page));
        // setType(FORM) makes the body multipart/form-data instead of the builder's default
        // multipart/mixed, and it has to be set before build().
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // The forum API answers with a BaseInfo wrapper, and only its getInfo payload reaches
        // showDetail.
        addSubscription(Network.getForumApi().getPostDetail(multipartBody), new SubscriberCallBack<BaseInfo<DetailInfoBean>>() {
            @Override
            protected void onSuccess(BaseInfo<DetailInfoBean> info) {
                if (view != null) {
                    view.onLoginSuccess();
                    view.showDetail(info.getInfo());
                }
            }

            @Override
            protected void onNetworkFailure() {
                // The base callback's own network-failure handling runs first, then the busy state
                // is closed without showing any detail.
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                // After the base handling, the response's msg becomes a tip and the busy state is
                // closed.
                super.onResponse(response);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Sends token plus an id to collectPost; success calls showCommentCount(0) and shows the
     * server message, while a network failure calls onLoadMore after hiding the loading state.
     */
    public void removeCaseOrPost(String caseID,int type) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            // Every callback except the empty onResponse2 calls hideLoading. Any new path that ends
            // after this point has to hide the loading state as well.
            view.showLoading("");
        }
        // type 65281 addresses a case, any other type a post
        String key = (type == 65281)? "case_id" : "post_id";
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart(key, caseID);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // One collectPost call serves both kinds and only the form field name changes, so type
        // 65281 with caseID "7" sends case_id=7 and any other type sends post_id=7.
        addSubscription(Network.getCaseApi().collectPost(multipartBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.hideLoading();
                    // showCommentCount(0) is how the write calls in this presenter report success;
                    // likeItem passes a real count instead.
                    view.showCommentCount(0);
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    // Write calls react to a network failure with onLoadMore once the loading
                    // state is hidden.
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Loads a case detail with the same onBindSuccess and onLoginSuccess bracketing as
     * loadPostDetail, but the case id and type go through HttpUtils.encryptTokenCaseParam instead
     * of a form, with the type sent as its decimal string.
     */
    public void loadDetail(String mCaseID, int mCaseType) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.onBindSuccess();
        }
        addSubscription(Network.getCaseApi().getCaseDetail(HttpUtils.encryptTokenCaseParam(token, mCaseID, String.valueOf(mCaseType))), new SubscriberCallBack<BaseInfo<DetailInfoBean>>() {
            @Override
            protected void onSuccess(BaseInfo<DetailInfoBean> info) {
                if (view != null) {
                    view.onLoginSuccess();
                    view.showDetail(info.getInfo());
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Requests one page of comments for an id, sorted by mCurrentSort and filtered by commentType,
     * and tells the view which page to ask for next.
     */
    public void loadComments(String mCaseID,int commentType, int page, String mCurrentSort) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.onBindSuccess();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The type and p fields are sent as decimal strings, and the id field carries mCaseID
        // whatever commentType is.
        builder.addFormDataPart("token", token)
                .addFormDataPart("id", mCaseID)
                .addFormDataPart("p", String.valueOf(page))
                .addFormDataPart("sort", mCurrentSort)
                .addFormDataPart("type", String.valueOf(commentType));
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        addSubscription(Network.getCaseApi().getCaseComments(multipartBody), new SubscriberCallBack<BaseList<Comment>>() {
            @Override
            protected void onSuccess(BaseList<Comment> list) {
                if (view != null) {
                    view.onLoginSuccess();
                    // a full page of 10 means more comments may follow
                    if (list.getLists().size() >= 10) {
                        // showLikeCount receives the next page to request: page 3 with 10 comments
                        // gives 4 and turns more loading on, while page 3 with 7 comments gives 3
                        // again and turns it off. More than 10 comments is treated like exactly
                        // 10.
                        view.showLikeCount(page + 1);
                        view.showLoading(true);
                    } else {
                        view.showLikeCount(page);
                        view.showLoading(false);
                    }
                    // The comments are shown after the paging state is set, in both branches and
                    // even when the list is empty.
                    view.showComments(list.getLists());
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Deletes by commentId through the case API's deleteCase, packing token and id with
     * encryptTokenCaseId; as in deleteEntry, success calls onRetry instead of showCommentCount(0).
     */
    public void deleteRecord(String commentId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.showLoading("删除中");
        }

        addSubscription(Network.getCaseApi().deleteCase(HttpUtils.encryptTokenCaseId(token, commentId)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.onRetry();
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });
    }


    /**
     * Posts a reply to a comment as a form of token, comment_id and content.
     */
    public void replyComment(String commentID,String content){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        // An empty reply is rejected before the loading state opens, so no hideLoading is needed;
        // content must not be null because isEmpty is called on it directly.
        if(content.isEmpty()){
            view.showTip("请添加回复内容");
            return;
        }

        if (view != null) {
            view.showLoading("正在上传");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("comment_id", commentID)
                .addFormDataPart("content", content);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        addSubscription(Network.getCaseApi().replyCase(multipartBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.showCommentCount(0);
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });
    }


    /**
     * Same flow and view calls as deleteRecord, but the post id is packed by encryptTokenPostId
     * and sent to deletePost.
     */
    public void deleteEntry(String postID) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.showLoading("删除中");
        }

        addSubscription(Network.getCaseApi().deletePost(HttpUtils.encryptTokenPostId(token, postID)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.onRetry();
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * 点赞
     * */
    public void likeItem(String commentID,int itemLikes){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        // The count captured here is what the view gets back, plus one, on success, so 12 becomes
        // 13; the server's own count is not read.
        int currentLikes=itemLikes;
        // No loading state is opened for a like, so no callback calls hideLoading; token and
        // comment id are packed by encryptTokenCommentId.
        addSubscription(Network.getCaseApi().praisePost(HttpUtils.encryptTokenCommentId(token, commentID)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.showCommentCount(currentLikes+1);
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                }
            }

            // A network failure calls onLoadMore, the same as in the write calls.
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoadMore();
                }
            }
        });
    }

    /**
     * Sends a comment on a case or post with optional pictures, an optional voice file and its
     * length, under the key chosen from type.
     */
    public void submitWithMedia( String desc, String caseId,int type, List<Uri> picList, String subLocalVoicePath, int soundLength){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }


        // The loading state opens before validation, so the empty-input branch below has to close
        // it itself.
        if (view != null) {
            view.showLoading("正在上传");
        }

        // type 65281 addresses a case, any other type a post
        String key=(type== 65281)?"case_id":"post_id";

        // At least one of voice path and text is required; an empty voice path with text still
        // passes and sends only the text and any pictures.
        if("".equals(subLocalVoicePath)&&"".equals(desc)){
            view.showTip("语音和文字，您必须要完善一样才行");
            view.hideLoading();
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < picList.size(); i++) {
            String paths_ = ImageUtils.getRealPathFromUri(APP.context, picList.get(i));
            File file = new File(paths_);
            builder.addFormDataPart("pic[" + i + "]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }


        // The voice file is attached under voice only when a path is given, while len is sent in
        // every case as the decimal of soundLength.
        if(!"".equals(subLocalVoicePath)){
            File voiceFile=new File(subLocalVoicePath);
            builder.addFormDataPart("voice",voiceFile.getName(),RequestBody.create(MediaType.parse("application/octet-stream"),voiceFile));
        }


        builder.addFormDataPart("token", token)
                .addFormDataPart(key, caseId)
                .addFormDataPart("len", String.valueOf(soundLength))
                .addFormDataPart("content", desc);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // commentCase on the case API receives the whole form.
        addSubscription(Network.getCaseApi().commentCase(multipartBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                // Success here shows no tip, unlike the other write calls, and reports only
                // through showCommentCount(0).
                if (view != null) {
                    view.hideLoading();
                    view.showCommentCount(0);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });

    }

    /**
     * Publishes a new post with a title, content and any number of pictures.
     */
    public void publishPost(String title, String content, List<Uri> pics) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        // Content is checked before title, so with both empty the content tip is shown; both
        // checks run before the loading state opens and return without a request.
        if (content.isEmpty()) {
            view.showTip("请添加帖子内容");
            return;
        }

        if (title.isEmpty()) {
            view.showTip("请添加帖子标题");
            return;
        }


        if (view != null) {
            view.showLoading("正在上传");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < pics.size(); i++) {
            String paths_ = ImageUtils.getRealPathFromUri(APP.context, pics.get(i));
            File file = new File(paths_);
            builder.addFormDataPart("pic[" + i + "]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }

        // Unlike the comment calls, no case_id or post_id field is sent, only token, title and
        // content.
        builder.addFormDataPart("token", token)
                .addFormDataPart("title", title)
                .addFormDataPart("content", content);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        addSubscription(Network.getCaseApi().addPost(multipartBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    view.hideLoading();
                    view.showCommentCount(0);
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Reports a case or post with a message; the key chosen from reportType goes, with token, id
     * and message, through encryptTokenContent to the forum API's reportCase.
     */
    public void reportContent(String reportId, int reportType, String reportMsg) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            return;
        }

        if (view != null) {
            view.showLoading("正在发送举报内容");
        }


        // type 65286 addresses a case, any other type a post
        String key = (reportType== 65286) ? "case_id" : "post_id";

        addSubscription(Network.getForumApi().reportCase(HttpUtils.encryptTokenContent(token, key, reportId, reportMsg)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    // Here the view calls come before hideLoading, the reverse of the order in the
                    // other write calls.
                    view.showCommentCount(0);
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoadMore();
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {}

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.hideLoading();
                }
            }
        });
    }
}
