/*
 * Sends this screen's network requests and passes each outcome to the shared BaseView. The
 * requests cover paged lists (users, collections, messages, replies, groups, notices,
 * applications), a category list, a headline list and several post or toggle actions. Every method
 * but updateField checks connectivity first. Each method builds its body from the inherited token
 * and its arguments, either as a multipart form or through an HttpUtils helper, and registers the
 * call with addSubscription. An anonymous SubscriberCallBack then routes the outcome: onSuccess
 * gets the parsed body, while onResponse, onResponse2 and onNetworkFailure handle the other paths,
 * many of them ending in onLoginSuccess or hideLoading. The paged loads pass the view a page
 * number through showResultCode and a more-rows flag through showLoading(boolean).
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.BaseMsg;
import com.allezo.test720.allezo.model.CollectionNewBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.MsgLists;
import com.allezo.test720.allezo.model.NewApply;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SubLists;
import com.allezo.test720.allezo.model.Userlist;
import com.allezo.test720.allezo.model.VideoReply;
import com.allezo.test720.allezo.view.BaseView;

import okhttp3.MultipartBody;

/**
 * Holds no state of its own: view, token and addSubscription come from BasePresenter. Every
 * request reads token at call time, so a token changed between calls is used by the next request.
 */
public class IBasePersenter<T> extends BasePresenter<BaseView> {

    /**
     * The view given here is the one every callback below reads through the inherited view field.
     */
    public IBasePersenter(BaseView view) {
        super(view);
    }

    /**
     * Requests one page of users. Unlike the other paged loads in this class, a full page here is
     * 10 rows, not 20.
     */
    public void loadUsers(final int page) {
        // When offline, only the string-resource tip is shown and the method returns before
        // onBindSuccess, so no request is sent and no callback follows; the other methods use the
        // same guard.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        // onBindSuccess goes out before the request. Here onSuccess, onNetworkFailure and
        // onResponse answer it with onLoginSuccess, while onResponse2 does nothing.
        if (view != null) {
            view.onBindSuccess();
        }
        // The body is whatever HttpUtils.encryptTokenPage builds from the token and the page as a
        // decimal string, not a multipart form as in most methods here.
        addSubscription(Network.getFileApi().getUserList(HttpUtils.encryptTokenPage(this.token, String.valueOf(page))), new SubscriberCallBack<BaseList<Userlist>>() {
            @Override
            protected void onSuccess(BaseList<Userlist> baseList) {
                if (view != null) {
                    // The list is shown first, while the view still holds the requested page (page
                    // 1 replaces the rows, a later page appends), as in the 20-item methods below.
                    view.showList(baseList.getLists());
                    // With the 10-row rule, page 2 returning 10 rows sends 3 and true, page 2
                    // returning 9 rows sends 2 and false, and an empty page also stops further
                    // loading.
                    if (baseList.getLists().size() >= 10) {
                        view.showResultCode(page + 1);
                        view.showLoading(true);
                    } else {
                        view.showResultCode(page);
                        view.showLoading(false);
                    }
                    // onLoginSuccess comes last, after the rows and paging state have reached the
                    // view.
                    view.onLoginSuccess();
                }
                
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                // The base handling runs first; then the view gets the onLoginSuccess that answers
                // the earlier onBindSuccess.
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }

            }

            @Override
            protected void onResponse(ResultResponse response) {
                // The base handling runs before the view is released and shown the server's msg as
                // a tip.
                super.onResponse(response);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                }
               
            }
        });
    }

    /**
     * type is sent as a decimal string in the "type" part, next to token and page "p", and is not
     * checked here.
     */
    public void loadCollections(final int page, int type) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        // setType(FORM) may come after the parts because OkHttp's builder applies the type only
        // when build() runs.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("p", String.valueOf(page))
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getGroupApi()
                .getCollectedCourses(requestBody), new SubscriberCallBack<BaseList<CollectionNewBean>>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<CollectionNewBean> baseList) {
                        if (view != null) {
                            // Here onLoginSuccess comes before showList, so the view is released
                            // before it gets the rows.
                            view.onLoginSuccess();
                            view.showList(baseList.getLists());
                            //加载更多判断
                            if (baseList.getLists().size() >= 20) {
                                // 20 rows marks a full page: page 1 with 20 rows sends 2 and true,
                                // with 15 rows sends 1 and false.
                                view.showResultCode(page + 1);
                                view.showLoading(true);
                            } else {
                                view.showResultCode(page);
                                view.showLoading(false);
                            }
                        }
                    }

                    // Nothing reaches the view on this path, not even onLoginSuccess.
                    @Override
                    protected void onResponse2(ResultResponse response) {

                    }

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
     * The page is taken as a string and sent unchanged in "p", unlike the int pages elsewhere.
     * Pages by the same 20-item rule as the other lists, and always ends in hideLoading instead of
     * onLoginSuccess.
     */
    public void loadMessages(final String page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        // No onBindSuccess is sent before this request; page goes into "p" as given.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("p", page)
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getIPerModeApi().getMsgList(requestBody), new SubscriberCallBack<BaseList<MsgLists>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(BaseList<MsgLists> result) {
                if (view != null) {
                    view.showList(result.getLists());
                    //加载更多判断
                    if (result.getLists().size() >= 20) {
                        // page must hold a decimal int, since it is parsed only here, after the
                        // request: "3" with 20 rows sends 4 and true.
                        view.showResultCode(Integer.parseInt(page) + 1);
                        view.showLoading(true);
                    } else {
                        view.showResultCode(Integer.parseInt(page));
                        view.showLoading(false);
                    }
                    // hideLoading comes last, after the rows and paging state.
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // This path only hides loading and shows no tip.
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    // The error path calls onLoadMore as well as showing the tip, unlike the
                    // network failure path, which only hides loading.
                    view.onLoadMore();
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Loads the replies under commentId, sent as "comment_id" with the page in "p", by the 20-row
     * rule.
     */
    public void loadReplies(String commentId, final int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("comment_id", commentId)
                .addFormDataPart("p", String.valueOf(page))
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getAuditorApi()
                .getVideoReplyList(requestBody), new SubscriberCallBack<BaseList<VideoReply>>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<VideoReply> baseList) {
                        if (view != null) {
                            view.onLoginSuccess();
                            //加载更多判断
                            if (baseList.getLists().size() >= 20) {
                                view.showResultCode(page + 1);
                                view.showLoading(true);
                            } else {
                                view.showResultCode(page);
                                view.showLoading(false);
                            }
                            // Here the page number and more-rows flag reach the view before the
                            // rows, the reverse order of the other paged loads in this class.
                            view.showList(baseList.getLists());
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse response) {

                    }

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
     * Posts content as a reply under mid. onSuccess is empty, so the result is handled in
     * onResponse2 by its code.
     */
    public void sendMessage(String mid, final String content) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("mid", mid)
                .addFormDataPart("content", content)
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getAuditorApi().replyNews(requestBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) {
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // A non-zero code refreshes the view with no tip: code 1 gives onLoginSuccess and
                // then onRefresh. Code 0 instead shows the server's msg and calls onLoadMore.
                if (response.code != 0) {
                    view.onLoginSuccess();
                    view.onRefresh();
                } else {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                    view.onLoadMore();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                // On this path the view is released and shown msg, with neither refresh nor
                // onLoadMore.
                super.onResponse(response);
                if (view != null) {
                    view.onLoginSuccess();
                    view.showTip(response.msg);

                }
            }
        });
    }

    /**
     * Same flow as sendMessage, but the form carries comment_id, tgt_uid and content and goes to
     * replyVideo.
     */
    public void replyToComment(String commentId, final String content, String tgtUid) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("comment_id", commentId)
                .addFormDataPart("tgt_uid", tgtUid)
                .addFormDataPart("content", content)
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getAuditorApi().replyVideo(requestBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) {
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // Same code rule as sendMessage: a non-zero code refreshes silently; 0 shows msg
                // and calls onLoadMore.
                if (response.code != 0) {
                    view.onLoginSuccess();
                    view.onRefresh();
                } else {
                    view.onLoginSuccess();
                    view.showTip(response.msg);
                    view.onLoadMore();
                }
            }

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
     * Posts a group notice. The HttpUtils helper takes content before title, so the order of the
     * arguments matters when calling it.
     */
    public void submitArticle(String groupId, String title, String content, String top) {
        // Validation runs before the connectivity check, so an empty title or content is reported
        // even offline, and onBindSuccess is never sent. Only emptiness is tested: a title of
        // spaces passes.
        if (title.isEmpty()) {
            view.showTip("请完善标题");
            return;
        }
        if (content.isEmpty()) {
            view.showTip("请完善内容");
            return;
        }
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        // groupId and top are passed through unchanged, with no checks here.
        addSubscription(Network.getGroupApi()
                .addGroupNotice(HttpUtils.encryptTokenGroupContentTitleTop(token, groupId, content, title, top)), new SubscriberCallBack<ResultResponse>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        view.onLoginSuccess();
                    }

                    // Success both releases and refreshes the view. onResponse2 only shows msg,
                    // and onResponse only releases the view, with no tip.
                    @Override
                    protected void onSuccess(ResultResponse resultResponse) {
                        view.onLoginSuccess();
                        view.onRefresh();
                    }

                    @Override
                    protected void onResponse2(ResultResponse response) {
                        view.showTip(response.msg);
                    }

                    @Override
                    protected void onResponse(ResultResponse response) {
                        super.onResponse(response);
                        view.onLoginSuccess();
                    }
                });
    }

    /**
     * Pages the groups with a form of only token and "p", using the same 20-row rule as the other
     * lists.
     */
    public void loadGroups(final int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody multipartBody = builder.addFormDataPart("token", token)
                .addFormDataPart("p", String.valueOf(page))
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getGroupApi().getJoinedGroups(multipartBody), new SubscriberCallBack<BaseList<Goupbean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(BaseList<Goupbean> baseList) {
                if (view != null) {
                    view.onLoginSuccess();
                    view.showList(baseList.getLists());
                    //加载更多判断
                    if (baseList.getLists().size() >= 20) {
                        view.showResultCode(page + 1);
                        view.showLoading(true);
                    } else {
                        view.showResultCode(page);
                        view.showLoading(false);
                    }
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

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
     * Sends noticeId with the token, built by HttpUtils.encryptTokenNoticeId, to checkGroupNotice.
     */
    public void deleteItem(String noticeId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        addSubscription(Network.getGroupApi()
                .checkGroupNotice(HttpUtils.encryptTokenNoticeId(token, noticeId)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.onLoginSuccess();
            }

            // Once the notice is marked read, the view refreshes instead of changing the item locally.
            @Override
            protected void onSuccess(ResultResponse resultResponse) {
                view.onLoginSuccess();
                view.onRefresh();
            }

            // onResponse2 shows msg without onLoginSuccess, while onResponse releases the view
            // without a tip.
            @Override
            protected void onResponse2(ResultResponse response) {
                view.showTip(response.msg);
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                view.onLoginSuccess();
            }
        });
    }

    /**
     * Pages the notices of groupId. The body comes from HttpUtils.encryptTokenGroupPageAlt with
     * the page as a decimal string, and the 20-row rule decides the next page.
     */
    public void loadHeadLines(String groupId, final int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        addSubscription(Network.getGroupApi()
                .getGroupNotices(HttpUtils.encryptTokenGroupPageAlt(token, groupId, String.valueOf(page))), new SubscriberCallBack<BaseList<HeadLine>>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<HeadLine> baseList) {
                        if (view != null) {
                            view.onLoginSuccess();
                            view.showList(baseList.getLists());
                            //加载更多判断
                            if (baseList.getLists().size() >= 20) {
                                view.showResultCode(page + 1);
                                view.showLoading(true);
                            } else {
                                view.showResultCode(page);
                                view.showLoading(false);
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse response) {

                    }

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
     * fieldName ("lec_id" or "cl_id") becomes the form part name, so the caller chooses whether a
     * lecture or a course is meant. The collect call toggles, so a collected one is dropped from
     * the collection. The value is sent as given. There is no connectivity check and no onBindSuccess here, so an
     * offline call ends in onNetworkFailure, which calls onLoadMore.
     */
    public void updateField(String fieldName, String fieldValue) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody multifile = builder.addFormDataPart("token", token)
                .addFormDataPart(fieldName, fieldValue)
                .setType(MultipartBody.FORM)
                .build();

        addSubscription(Network.getAuditorApi().collectVideo(multifile), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoadMore();
                }
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // Only code 1 triggers onRefresh; the msg tip below is shown for every code, so
                // code 0 shows only the tip.
                if (view != null&&response.code==1) {
                    view.onRefresh();
                }
                view.showTip(response.msg);

            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    // The error path pairs onLoadMore with the tip, the same onLoadMore call the
                    // network failure path makes.
                    view.onLoadMore();
                    view.showTip(response.msg);
                }
            }
        });
    }

    /**
     * Fetches the whole category list with only the token. There is no page, so showList gets
     * every row and no paging state is sent.
     */
    public void loadFileCategories() {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody multipartBody = builder.addFormDataPart("token", token)
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getFileApi().getFileCategories(multipartBody), new SubscriberCallBack<BaseList<SubLists>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(BaseList<SubLists> baseList) {
                if (view != null) {
                    // The rows are shown first, then the view is released.
                    view.showList(baseList.getLists());
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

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
     * Pages new applications by "p" with the 20-row rule.
     */
    public void loadApplies(final int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.onBindSuccess();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("p", String.valueOf(page))
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getHomeApi().getNewApplies(requestBody), new SubscriberCallBack<BaseList<NewApply>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            protected void onSuccess(BaseList<NewApply> baseList) {
                if (view != null) {
                    view.onLoginSuccess();
                    view.showList(baseList.getLists());
                    //加载更多判断
                    if (baseList.getLists().size() >= 20) {
                        view.showResultCode(page + 1);
                        view.showLoading(true);
                    } else {
                        view.showResultCode(page);
                        view.showLoading(false);
                    }
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // On this path the view is released but shown no tip, unlike onResponse below.
                view.onLoginSuccess();

            }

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
     * Sends kind as a decimal string and ap_id to operateUser. The reply is a BaseMsg, not a list.
     */
    public void submitApply(String apId, int kind) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        // The String overload of showLoading is called with the sending text instead of
        // onBindSuccess. Every callback but onResponse2 ends in hideLoading.
        view.showLoading("正在发送");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .addFormDataPart("kind", String.valueOf(kind))
                .addFormDataPart("ap_id", apId)
                .setType(MultipartBody.FORM)
                .build();
        addSubscription(Network.getIPerModeApi()
                .operateUser(requestBody), new SubscriberCallBack<BaseMsg>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseMsg baseMsg) {
                        if (view != null) {
                            // A getApplyMsg of "0" gives showLoading(false). Any other value, null
                            // included, gives true, since "0".equals(null) is false. Then the view
                            // refreshes and hides loading.
                            view.showLoading("0".equals(baseMsg.getApplyMsg()) ? false : true);
                            view.onRefresh();
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse response) {
                         view.showTip(response.msg);
                    }

                    @Override
                    protected void onResponse(ResultResponse response) {
                        super.onResponse(response);
                        if (view != null) {
                            view.showTip(response.msg);
                            view.onLoadMore();
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Fetches the headline list with only the token. There is no page and no paging state.
     */
    public void loadMyHeadLines() {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            this.view.showTip(APP.getInstance().getString(R.string.current_network_diable));
            return;
        }
        // A null or empty token ends the call silently, and only after the offline check: offline
        // with no token still shows the offline tip, while online with no token sends and shows
        // nothing.
        if(token==null||"".equals(token)){return;}
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MultipartBody requestBody = builder.addFormDataPart("token", token)
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getIPerModeApi().getHeadlineNewList(requestBody), new SubscriberCallBack<BaseList<HeadLine>>() {
                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<HeadLine> result) {
                        if (view != null) {
                            // The rows are shown whole, and then loading is hidden.
                            view.showList(result.getLists());
                            view.hideLoading();

                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse response) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onResponse(ResultResponse response) {
                        super.onResponse(response);
                        if (view != null) {
                            view.showTip(response.msg);
                            // As in loadMessages, the error path adds onLoadMore to the tip and
                            // hideLoading.
                            view.onLoadMore();
                            view.hideLoading();
                        }

                    }
                });
    }
}
