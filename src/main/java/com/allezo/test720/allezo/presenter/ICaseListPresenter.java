/*
 * Loads paged lists for an ICaseList view: headlines, recommended headlines, cases, forum posts,
 * downloaded files and post replies. Each public method first checks connectivity; when offline it
 * shows a tip and the no-more state and sends nothing. Otherwise it builds a request from the
 * inherited token and the page number, either as plain arguments, as a multipart form, or through
 * HttpUtils.encryptTokenGroupPage, and registers it with addSubscription. Each success callback
 * applies the same paging rule: a page of 10 or more items moves the view to the next page and
 * enables loading more, while a shorter page keeps the current page and disables it.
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
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.Reply;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.view.ICaseList;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Bound to the single ICaseList passed to the base class. Every result goes back through that
 * view's methods, and each request is paired with an anonymous SubscriberCallBack whose overrides
 * decide which view calls happen on success, on a network failure and on a ResultResponse.
 */
public class ICaseListPresenter extends BasePresenter<ICaseList> {
    public ICaseListPresenter(ICaseList view) {
        super(view);
    }

    /**
     * 真实页面的头条接口
     */
    public void loadHeadLines(final int page) {
        // This guard dereferences view without a null check, unlike the success callbacks, so it
        // assumes a view is attached when the method is called.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        // Token and page go to the API as plain arguments rather than a form body.
        addSubscription(Network.getHomeSimpleApi().getHeadlineIndex(token, page), new SubscriberCallBack<BaseList<HeadLine>>() {
            @Override
            protected void onNetworkFailure() {
                // Runs the base handling first, then ends paging on the view; this path does not
                // check view for null.
                super.onNetworkFailure();
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<HeadLine> bean) {
                if (view != null) {
                    List<HeadLine> lists = bean.getLists();
                    int size = lists.size();
                    // The page is treated as full at 10 items. For example, loading page 3 with 10
                    // results sets the current page to 4 and enables loading more. With 7 results
                    // the current page stays 3 and loading more is turned off.
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    // Called in both branches, so an empty list still reaches the view after
                    // paging is turned off.
                    view.showHeadlines(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                // The base handling runs before the view shows the retry view and the response's
                // msg as a tip.
                super.onResponse(bean);
                if (view != null) {
                    view.showRetryView();
                    view.showTip(bean.msg);
                }
            }
        });
    }

    /**
     * 病例列表
     */
    public void loadCaseList(final int type, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        // The form has three parts: the token, the type as a decimal string and the page under the
        // key "p".
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("p", String.valueOf(page));
        // OkHttp's MultipartBody.Builder defaults to multipart/mixed, so FORM is set to send the
        // body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // Fetches published cases with the form body; results go to showCaseList.
        addSubscription(Network.getIPerModeApi().getPublishedCases(requestBody), new SubscriberCallBack<BaseList<CaseListBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<CaseListBean> bean) {
                if (view != null) {
                    List<CaseListBean> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    view.showCaseList(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {


            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
                // Unlike the other onResponse overrides, this one calls view without a null check,
                // and it shows the tip before the retry view.
                view.showTip(bean.msg);
                view.showRetryView();
            }
        });
    }

    /**
     * 根据筛选条件查询病例
     */
    public void searchCases(final String group, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }

        // Only a search that passed the connectivity check stops the view's refresh indicator, and
        // it does so before the request is sent.
        if (view != null) {
            view.stopRefresh();
        }
        // The token, the group filter and the page as a string are passed to
        // HttpUtils.encryptTokenGroupPage, and its result is the only argument of getCaseList.
        addSubscription(Network.getCaseApi().getCaseList(HttpUtils.encryptTokenGroupPage(token, group, String.valueOf(page))), new SubscriberCallBack<BaseList<CaseListBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<CaseListBean> bean) {
                if (view != null) {
                    // stopLoadMore runs on success and on a ResultResponse, so the load-more
                    // indicator is cleared on both of those paths. A network failure only shows
                    // the no-more state.
                    view.stopLoadMore();
                    List<CaseListBean> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    view.showCaseList(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                // No retry view is shown here; the view only stops loading more and shows the
                // message.
                super.onResponse(bean);
                if (view != null) {
                    view.stopLoadMore();
                    view.showTip(bean.msg);
                }
            }
        });
    }

    /**
     *  获取真实页面的推荐头条
     */
    public void loadRecommendHeadLines(final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        // Uses getNewsIndex instead of getHeadlineIndex, but results go through the same paging
        // rule and the same showHeadlines call.
        addSubscription(Network.getHomeSimpleApi().getNewsIndex(token, page), new SubscriberCallBack<BaseList<HeadLine>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<HeadLine> bean) {
                if (view != null) {
                    List<HeadLine> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    view.showHeadlines(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
                if (view != null) {
                    view.showRetryView();
                    view.showTip(bean.msg);
                }
            }
        });
    }

    /**
     * 论坛 帖子列表
     */
    public void loadForumPosts(final int type, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // Forum posts use the same form fields as the case list. Both failure callbacks here only
        // run the base handling, so the view is not told to stop paging or shown a retry view on
        // failure.
        addSubscription(Network.getIPerModeApi().getPublishedForums(requestBody), new SubscriberCallBack<BaseList<ForumBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onSuccess(BaseList<ForumBean> bean) {
                if (view != null) {
                    List<ForumBean> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    // Apart from the offline guard, this method calls the view only here, after a
                    // successful response.
                    view.showForums(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
            }
        });
    }

    /**
     * Sends the same encrypted case search as searchCases without calling stopRefresh or
     * stopLoadMore. On a ResultResponse it shows only the tip, with no retry view, so list
     * indicators are left as they are.
     */
    public void searchCasesSilently(final String group, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        addSubscription(Network.getCaseApi().getCaseList(HttpUtils.encryptTokenGroupPage(token, group, String.valueOf(page))), new SubscriberCallBack<BaseList<CaseListBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<CaseListBean> bean) {
                if (view != null) {
                    List<CaseListBean> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    // Results replace or extend the list through the same showCaseList call as a
                    // regular search.
                    view.showCaseList(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
                if (view != null) {
                    view.showTip(bean.msg);
                }
            }
        });
    }

    /**
     * 资料管理列表
     */
    public void loadFiles(final int type, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // Fetches downloaded files with the same token, type and page form used for cases and
        // forum posts.
        addSubscription(Network.getIPerModeApi().getDownloadedFiles(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // Unlike most network-failure handlers here, this one checks view for null and
                // also stops the load-more indicator before showing the no-more state.
                if (view != null) {
                    view.stopLoadMore();
                    view.showNoMore();
                }

            }

            @Override
            protected void onSuccess(BaseList<FileBean> bean) {
                if (view != null) {
                    List<FileBean> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    // The full list from the response is passed on, whichever paging branch ran.
                    view.showFiles(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {


            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
                if (view != null) {
                    // On a ResultResponse the current page is set back to the requested page, so a
                    // retry asks for the same page again. For example, a failed load of page 2
                    // leaves the view on page 2.
                    view.setCurrentPage(page);
                    view.showRetryView();
                    view.showTip(bean.msg);
                }
            }
        });
    }

    /**
     * 帖子回复列表
     *
     * @param commentId 评论Id
     */
    public void loadReplies(String commentId, final int page) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.showNoMore();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Replies are keyed by the comment id, which is sent unchanged under "comment_id" in place
        // of a type field.
        builder.addFormDataPart("token", token)
                .addFormDataPart("comment_id", commentId)
                .addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // Requests go to the forum API rather than the personal-mode API used by the other
        // form-based lists.
        addSubscription(Network.getForumApi().getPostReplies(requestBody), new SubscriberCallBack<BaseList<Reply>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();

                // The base handling runs first, then the view is dereferenced without a null check
                // to end paging.
                view.showNoMore();
            }

            @Override
            protected void onSuccess(BaseList<Reply> bean) {
                if (view != null) {
                    List<Reply> lists = bean.getLists();
                    int size = lists.size();
                    if (size >= 10) {
                        view.setCurrentPage(page + 1);
                        view.showLoading(true);
                    } else {
                        view.setCurrentPage(page);
                        view.showLoading(false);
                    }
                    // Replies follow the same 10-item paging rule as the other lists before they
                    // are handed to the view.
                    view.showReplies(bean.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse bean) {
            }

            @Override
            protected void onResponse(ResultResponse bean) {
                super.onResponse(bean);
                if (view != null) {
                    // The tip is shown before the retry view, the reverse of the headline
                    // callbacks.
                    view.showTip(bean.msg);
                    view.showRetryView();
                }
            }
        });
    }
}
