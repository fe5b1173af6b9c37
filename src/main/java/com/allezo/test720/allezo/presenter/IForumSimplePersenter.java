/*
 * Drives a forum and profile screen by turning each user action into one HTTP request and pushing
 * the parsed reply into the IForumSimlpleView. Most public methods share one shape: a connectivity
 * check that shows a notice and returns early, a body built from the inherited token plus the
 * method's arguments, and an addSubscription call whose SubscriberCallBack overrides route
 * success, network failure and server replies to view methods. Paged loads share one rule: a reply
 * of ten or more items advances the page handed to showViewCount and sets setFollowed(true), while
 * a shorter reply keeps the page and sets it false. Group replies are also written to SPUtils
 * before the view sees them.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ApplyBean;
import com.allezo.test720.allezo.model.AttentionBean;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.Downloadbean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.Pushbean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IForumSimlpleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Declares no fields of its own: view, token, province and addSubscription all come from
 * BasePresenter, so each method reads the current token when it builds its request. The presenter
 * keeps no paging state; the page number comes in from the caller and goes back out through
 * showViewCount.
 */
public class IForumSimplePersenter extends BasePresenter<IForumSimlpleView> {
    /**
     * Hands the view to BasePresenter; the code below reaches it only through the inherited view
     * field, which many callbacks test for null before use.
     */
    public IForumSimplePersenter(IForumSimlpleView i) {
        super(i);
    }

    /**
     * Fetches the apply or invite list for one type in a single request with no page field, so the
     * reply is shown whole through showApplies and neither the page count nor the follow flag is
     * touched.
     */
    public void loadApplyList(int type) {
        // Offline branch: the notice comes from the current_network_diable string resource,
        // onRetry lets the screen offer another attempt, and the return means no request is built
        // or queued.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Only two fields go out, token and type, with type sent as its decimal text, so a type of
        // 2 becomes the string "2".
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type));
        // FORM makes the body multipart/form-data; OkHttp's builder otherwise defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // addSubscription hands the request and callback to BasePresenter; the type parameter
        // BaseList<ApplyBean> fixes what onSuccess receives.
        addSubscription(Network.getIPerModeApi().getApplyInvites(requestBody), new SubscriberCallBack<BaseList<ApplyBean>>() {

            @Override
            protected void onNetworkFailure() {
                // super runs first, so whatever SubscriberCallBack does on failure happens before
                // the view is told to offer a retry.
                super.onNetworkFailure();
                if (view != null) {
                    view.onRetry();
                }
            }

            @Override
            protected void onSuccess(BaseList<ApplyBean> s) {
                // Only the list inside the BaseList reaches the view; no paging call is made
                // because no page was requested.
                if (view != null)
                    ((IForumSimlpleView) view).showApplies(s.getLists());
            }

            // Left empty, so in this method a ResultResponse is acted on only through onResponse
            // below.
            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                // A server reply handled here shows its msg text and then calls showNoMore.
                if (view != null) {
                    view.showNotice(r.msg);
                    view.showNoMore();
                }
            }

        });
    }

    /**
     * Loads one page of forum posts for a type. Unlike loadApplyList it calls onRefresh before the
     * request, and each of its three non-empty callbacks ends with stopRefresh, so the indicator
     * started here is cleared whichever way the request ends.
     */
    public void loadForumPage(int type, int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        // onRefresh is reached only when the device is online, so an offline call never starts a
        // refresh that would then need stopping.
        if (view != null)
            view.onRefresh();
        // HttpUtils.buildFormBody receives token, type and page as strings in that order; the
        // field names it uses are decided inside HttpUtils, not here.
        addSubscription(Network.getForumApi().getPostIndex(HttpUtils.buildFormBody(token, String.valueOf(type), String.valueOf(page))), new SubscriberCallBack<BaseList<ForumBean>>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    // On failure the page count is reset to the requested page so a retry asks for
                    // the same page; a failed request for page 3 leaves showViewCount at 3.
                    view.showViewCount(page);
                    view.onRetry();
                    view.stopRefresh();
                }

            }

            @Override
            protected void onSuccess(BaseList<ForumBean> s) {
                if (view != null) {
                    // a full page of 10 means another page may follow
                    if (s.getLists().size() >= 10) {
                        // Worked example: a request for page 2 that returns 10 posts reports page
                        // 3 and setFollowed(true); one that returns 6 posts reports page 2 and
                        // setFollowed(false). Any count above 10 counts as full as well.
                        view.showViewCount(page + 1);
                        view.setFollowed(true);
                    } else {
                        view.showViewCount(page);
                        view.setFollowed(false);
                    }
                    ((IForumSimlpleView) view).showForums(s.getLists());
                    // stopRefresh comes after the posts are handed over, so the indicator stays up
                    // until the list has its new data.
                    view.stopRefresh();
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {

            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply keeps the requested page, shows msg, stops the refresh and
                    // calls showNoMore.
                    view.showViewCount(page);
                    view.showNotice(r.msg);
                    view.stopRefresh();
                    view.showNoMore();
                }
            }

        });
    }

    /**
     * Runs a keyword search in which type picks both the endpoint and the view method: 8, 6 and 7
     * go to searchCase and showCases, 1 to searchForum and showForums, 3 to searchDoctor and
     * showDoctors, 2 to searchGroup and showGroupBeans, and 4 and 5 to searchFile and showFiles.
     * Any other type builds the body and then sends nothing and tells the view nothing.
     */
    public void searchPage(String key, int type, int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            // This offline notice is a literal string, not the current_network_diable resource the
            // other methods use.
            view.showNotice("当前网络不可用");
            view.onRetry();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Four fields go out: token, type, p for the page, and keywords holding key as given; the
        // same body serves every branch of the switch below.
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type)).addFormDataPart("p", String.valueOf(page)).addFormDataPart("keywords", key);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // The switch only chooses which request and callback to subscribe; the body above is
        // identical for all cases.
        switch (type) {
            case 8:
                // Case 8 searches cases; its callback matches those of cases 6 and 7 line for
                // line.
                addSubscription(Network.getSearchApi().searchCase(requestBody), new SubscriberCallBack<BaseList<CaseListBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<CaseListBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showCases(s.getLists());
                            // In the search branches the results reach the view before the page
                            // count is updated, the reverse of the order in loadForumPage.
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            // The notice depends only on whether the page came back empty: 0 items
                            // shows the can_not_search_related_info text, while 1 or more shows
                            // success_get_search_info, even for a short last page of, say, 3
                            // items.
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            // A server reply keeps the requested page, shows msg and then calls
                            // showNoMore.
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            // Case 1 searches forum posts and shows them through showForums with the same paging
            // and notice rules.
            case 1:
                addSubscription(Network.getSearchApi().searchForum(requestBody), new SubscriberCallBack<BaseList<ForumBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<ForumBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showForums(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {
                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 3:
                // Case 3 searches doctors; its callback receives DoctorInfoBean items and passes
                // them to showDoctors.
                addSubscription(Network.getSearchApi().searchDoctor(requestBody), new SubscriberCallBack<BaseList<DoctorInfoBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<DoctorInfoBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showDoctors(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 2:
                // Case 2 searches groups and hands the Goupbean items to showGroupBeans.
                addSubscription(Network.getSearchApi().searchGroup(requestBody), new SubscriberCallBack<BaseList<Goupbean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<Goupbean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showGroupBeans(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            // Unlike the other search branches, a server reply here resets the
                            // page and shows msg but does not call showNoMore.
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                        }
                    }

                });
                break;
            case 4:
                // Types 4 and 5 both call searchFile with identical callbacks. Only the type
                // field sent differs.
                addSubscription(Network.getSearchApi().searchFile(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<FileBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showFiles(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 5:
                addSubscription(Network.getSearchApi().searchFile(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<FileBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showFiles(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 6:
                // Case 6 subscribes the same searchCase request and callback as case 8, so only
                // the type field in the body tells the server which search is meant.
                addSubscription(Network.getSearchApi().searchCase(requestBody), new SubscriberCallBack<BaseList<CaseListBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<CaseListBean> s) {
                        if (view != null) {
                            ((IForumSimlpleView) view).showCases(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 7:
                // Case 7 likewise repeats case 8; only the type field sent differs.
                addSubscription(Network.getSearchApi().searchCase(requestBody), new SubscriberCallBack<BaseList<CaseListBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<CaseListBean> s) {

                        if (view != null) {
                            ((IForumSimlpleView) view).showCases(s.getLists());
                            if (s.getLists().size() >= 10) {
                                view.showViewCount(page + 1);
                                view.setFollowed(true);
                            } else {
                                view.showViewCount(page);
                                view.setFollowed(false);
                            }
                            if (s.getLists().size() == 0) {
                                view.showNotice(APP.getInstance().getString(R.string.can_not_search_related_info));
                            } else {
                                view.showNotice(APP.getInstance().getString(R.string.success_get_search_info));
                            }
                        }
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showViewCount(page);
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
        }
    }

    /**
     * Loads one page of the user's collected files for a type through getCollectedFiles. A network
     * failure calls stopRefresh and then onRetry, while success and server replies leave the
     * refresh state alone.
     */
    public void loadFilePage(int type, int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Fields are token, type and p; no keyword or target is sent.
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type)).addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        addSubscription(Network.getIPerModeApi().getCollectedFiles(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.stopRefresh();
                    view.onRetry();
                }
            }

            @Override
            protected void onSuccess(BaseList<FileBean> s) {
                if (view != null) {
                    // Same ten-item rule as loadForumPage: page 1 with 12 files reports page 2 and
                    // setFollowed(true), page 1 with 4 files stays at 1 with setFollowed(false).
                    if (s.getLists().size() >= 10) {
                        view.showViewCount(page + 1);
                        view.setFollowed(true);
                    } else {
                        view.showViewCount(page);
                        view.setFollowed(false);
                    }
                    ((IForumSimlpleView) view).showFiles(s.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {

            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply keeps the page, calls showNoMore and then shows msg, in that
                    // order.
                    view.showViewCount(page);
                    view.showNoMore();
                    view.showNotice(r.msg);
                }
            }

        });
    }

    /**
     * Loads one page of content belonging to the user named by target, which is sent as tgt_uid.
     * Type 2 lists that user's groups, 3 their forum posts, and 4 and 5 both their files through
     * getUserFiles; any other type builds the body and sends nothing.
     */
    public void loadTypedPage(int type, String target, int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getInstance().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Four fields: token, type, p and tgt_uid, with target sent as given.
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type)).addFormDataPart("p", String.valueOf(page)).addFormDataPart("tgt_uid", target);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // As in searchPage, only the request and callback differ by case; types 4 and 5 differ
        // only in the type field sent.
        switch (type) {
            case 2:
                addSubscription(Network.getIPerModeApi().getUserGroups(requestBody), new SubscriberCallBack<BaseList<Goupbean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();

                        if (view != null) {
                            view.onRetry();
                        }

                    }

                    @Override
                    protected void onSuccess(BaseList<Goupbean> s) {
                        // Same ten-item rule: page 4 with 10 groups reports page 5 and
                        // setFollowed(true), page 4 with 9 groups stays at 4.
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }

                        ((IForumSimlpleView) view).showGroupBeans(s.getLists());
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {
                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);

                        // A server reply shows msg and calls showNoMore but, unlike searchPage,
                        // leaves the page count as it was.
                        if (view != null) {
                            view.showNotice(r.msg);

                            view.showNoMore();
                        }

                    }

                });
                break;
            case 3:
                addSubscription(Network.getIPerModeApi().getUserForums(requestBody), new SubscriberCallBack<BaseList<ForumBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<ForumBean> s) {
                        // The target user's forum posts use the same ten-item rule before
                        // showForums receives them.
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }

                        ((IForumSimlpleView) view).showForums(s.getLists());
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }

                    }
                });
                break;
            case 4:
                // Type 4 requests the target user's files; type 5 below sends the same request
                // with the same callback.
                addSubscription(Network.getIPerModeApi().getUserFiles(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<FileBean> s) {
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }

                        ((IForumSimlpleView) view).showFiles(s.getLists());
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
            case 5:
                addSubscription(Network.getIPerModeApi().getUserFiles(requestBody), new SubscriberCallBack<BaseList<FileBean>>() {

                    @Override
                    protected void onNetworkFailure() {
                        super.onNetworkFailure();
                        if (view != null) {
                            view.onRetry();
                        }
                    }

                    @Override
                    protected void onSuccess(BaseList<FileBean> s) {
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }

                        ((IForumSimlpleView) view).showFiles(s.getLists());
                    }

                    @Override
                    protected void onResponse2(ResultResponse r) {

                    }

                    @Override
                    protected void onResponse(ResultResponse r) {
                        super.onResponse(r);
                        if (view != null) {
                            view.showNotice(r.msg);
                            view.showNoMore();
                        }
                    }

                });
                break;
        }

    }

    /**
     * Loads one page of the attention list for a type through getAttentionList, calling onRefresh
     * first and stopRefresh in the failure, success and server-reply callbacks alike.
     */
    public void loadAttentionList(int type, int page) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        if (view != null)
            view.onRefresh();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type)).addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        addSubscription(Network.getIPerModeApi().getAttentionList(requestBody), new SubscriberCallBack<BaseList<AttentionBean>>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // Failure offers a retry and then stops the refresh, with the page count left
                // untouched.
                view.onRetry();
                view.stopRefresh();
            }

            @Override
            protected void onSuccess(BaseList<AttentionBean> s) {
                if (view != null) {
                    // Page 1 with exactly 10 entries reports page 2 and setFollowed(true); the
                    // rule only counts the reply, so this happens even if no eleventh entry
                    // exists.
                    if (s.getLists().size() >= 10) {
                        view.showViewCount(page + 1);
                        view.setFollowed(true);
                    } else {
                        view.showViewCount(page);
                        view.setFollowed(false);
                    }
                    ((IForumSimlpleView) view).showAttentions(s.getLists());
                    // stopRefresh follows showAttentions, so the indicator clears only once the
                    // entries are in place.
                    view.stopRefresh();
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply keeps the page, shows msg, calls showNoMore and stops the
                    // refresh.
                    view.showViewCount(page);
                    view.showNotice(r.msg);
                    view.showNoMore();
                    view.stopRefresh();
                }
            }

        });
    }

    /**
     * Loads one page of the user's collections: type 1 fetches collected cases and shows them with
     * showCases, and any other type, such as 0 or 2, fetches collected forum posts and shows them
     * with showForums. Both branches send the same body and stop the refresh on failure, success
     * and server reply.
     */
    public void loadMessagePage(int type, int page) {


        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        // onRefresh runs only after the connectivity check has passed.
        if (view != null)
            view.onRefresh();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Fields are token, type and p; type is sent even though it also picks the endpoint below.
        builder.addFormDataPart("token", token).addFormDataPart("type", String.valueOf(type)).addFormDataPart("p", String.valueOf(page));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        // Only the value 1 selects cases; every other value falls through to the forum branch.
        if (type == 1) {
            addSubscription(Network.getIPerModeApi().getCollectionCases(requestBody), new SubscriberCallBack<BaseList<CaseListBean>>() {

                @Override
                protected void onNetworkFailure() {
                    super.onNetworkFailure();
                    if (view != null) {
                        // On failure the page count goes back to the requested page before the
                        // refresh stops and a retry is offered.
                        view.showViewCount(page);
                        view.stopRefresh();
                        view.onRetry();
                    }

                }

                @Override
                protected void onSuccess(BaseList<CaseListBean> s) {
                    if (view != null) {
                        // Ten-item rule again: page 2 with 15 cases reports page 3, page 2 with 5
                        // cases stays at 2.
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }
                        ((IForumSimlpleView) view).showCases(s.getLists());
                        view.stopRefresh();
                    }
                }

                @Override
                protected void onResponse2(ResultResponse r) {
                }

                @Override
                protected void onResponse(ResultResponse r) {
                    super.onResponse(r);
                    if (view != null) {
                        view.showViewCount(page);
                        view.showNotice(r.msg);
                        view.stopRefresh();
                        view.showNoMore();
                    }

                }

            });
        } else {
            addSubscription(Network.getIPerModeApi().getCollectionForums(requestBody), new SubscriberCallBack<BaseList<ForumBean>>() {

                @Override
                protected void onNetworkFailure() {
                    super.onNetworkFailure();
                    if (view != null) {
                        view.showViewCount(page);
                        view.stopRefresh();
                        view.onRetry();
                    }

                }

                @Override
                protected void onSuccess(BaseList<ForumBean> s) {
                    if (view != null) {
                        if (s.getLists().size() >= 10) {
                            view.showViewCount(page + 1);
                            view.setFollowed(true);
                        } else {
                            view.showViewCount(page);
                            view.setFollowed(false);
                        }
                        ((IForumSimlpleView) view).showForums(s.getLists());
                        view.stopRefresh();
                    }
                }

                @Override
                protected void onResponse2(ResultResponse r) {
                }

                @Override
                protected void onResponse(ResultResponse r) {
                    super.onResponse(r);
                    if (view != null) {
                        // In the forum branch a server reply resets the page, shows msg and stops
                        // the refresh, but does not call showNoMore as the case branch does.
                        view.showViewCount(page);
                        view.showNotice(r.msg);
                        view.stopRefresh();
                    }

                }

            });
        }

    }

    /**
     * Sends one action about another user: sourceId goes out as ap_id and id as kind. The type
     * argument is not sent; it is only handed back through showPageCount when the request
     * succeeds.
     */
    public void submitAction(String sourceId, int id, int type) {

        // Offline here shows only the notice; no onRetry follows, unlike the load methods.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // A null or empty sourceId returns silently after the connectivity check and before any
        // loading text is shown, so there is nothing to hide.
        if (sourceId == null || "".equals(sourceId)) {
            return;
        }
        // Loading text appears before the body is built; failure, success and server reply each
        // call hideLoading, so the indicator is cleared on every callback path that does work.
        view.showLoading("正在发送");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Field names are token, kind and ap_id; id is sent as decimal text, so an id of 3 becomes
        // "3".
        builder.addFormDataPart("token", token).addFormDataPart("kind", String.valueOf(id)).addFormDataPart("ap_id", sourceId);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        addSubscription(Network.getIPerModeApi().operateUser(requestBody), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(ResultResponse s) {
                if (view != null) {
                    // type is echoed to showPageCount before the loading indicator is hidden.
                    view.showPageCount(type);
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply shows msg, calls showNoMore and hides the loading indicator.
                    view.showNotice(r.msg);
                    view.showNoMore();
                    view.hideLoading();
                }
            }

        });
    }


    /**
     * Applies to join a group. HttpUtils.encryptTokenGroupIdAlt builds the body from the token
     * and the group id.
     */
    public void sendInvitation(String groupId) {
        // Unlike the two-argument overload, an offline call here also calls onRetry.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        if (view != null)
            view.showLoading("正在发送邀请");
        // The body comes from HttpUtils.encryptTokenGroupIdAlt rather than a form built here, and
        // it is posted to getApplyList.
        addSubscription(Network.getIPerModeApi().getApplyList(HttpUtils.encryptTokenGroupIdAlt(token, groupId)), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                }

            }

            @Override
            protected void onSuccess(ResultResponse r) {
                // Success shows a fixed confirmation text; onResponse2 is left empty, so a
                // ResultResponse reply is handled only in onResponse.
                if (view != null)
                    view.showNotice("已发送申请");
                view.hideLoading();

            }

            @Override
            protected void onResponse2(ResultResponse r) {

            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    view.showNotice(r.msg);
                    view.showNoMore();
                    view.hideLoading();
                }
            }

        });
    }

    /**
     * Invites the user targetUid into the group groupId. HttpUtils.encryptTokenTargetUidGroupId
     * builds the body from the token, the target uid and the group id.
     */
    public void sendInvitation(String targetUid, String groupId) {
        // Offline shows the notice and returns without onRetry.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        if (view != null)
            view.showLoading("正在发送邀请");
        // HttpUtils.encryptTokenTargetUidGroupId builds the body from token, targetUid and groupId
        // in that order, and the result is posted to inviteUser.
        addSubscription(Network.getIPerModeApi().inviteUser(HttpUtils.encryptTokenTargetUidGroupId(token, targetUid, groupId)), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.hideLoading();
                }
            }

            // Left empty: this method reacts to the reply in onResponse2 and onResponse instead.
            @Override
            protected void onSuccess(ResultResponse s) {
            }

            @Override
            protected void onResponse2(ResultResponse r) {
                // Only a code of 1 stops the load-more state, shows the sent confirmation and
                // hides loading; any other code does nothing in this callback.
                if (view != null && r.code == 1) {
                    view.stopLoadMore();
                    view.showNotice("已发送邀请");
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply shows msg, hides loading and calls showNoMore.
                    view.showNotice(r.msg);
                    view.hideLoading();
                    view.showNoMore();
                }
            }
        });
    }

    /**
     * Loads the public groups and the user's own groups of the user's province.
     */
    public void loadGroups() {
        // Offline shows the network notice and offers a retry, as the other loads do.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        // The group index request takes token and the inherited province directly as arguments,
        // not as a form body.
        addSubscription(Network.getDiagnosisApi().getGroupIndex(token, province), new SubscriberCallBack<Group>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRetry();
                }
            }

            @Override
            protected void onSuccess(Group s) {
                if (view != null) {
                    // The combined list holds public groups first and the user's own after them: 3
                    // public and 2 own groups give 5 entries, public ones at positions 0 to 2 and
                    // own ones at 3 and 4.
                    List<GroupData> grouplist = new ArrayList<>();
                    grouplist.addAll(s.getPublic_group());
                    grouplist.addAll(s.getMy_group());
                    // Both lists go to SPUtils before the view sees them, the combined one under
                    // "Mygoup" and the own-groups one under "MyCreateGoup"; loadMyGroups writes to
                    // a third key, "MyGoups".
                    SPUtils.putGroupData("Mygoup", grouplist);
                    SPUtils.putGroupData("MyCreateGoup", s.getMy_group());
                    // The view gets both the combined list and the own-groups list, the latter a
                    // second time on its own.
                    view.showGroups(grouplist, s.getMy_group());
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply only shows msg; showNoMore is not called here.
                    view.showNotice(r.msg);
                }
            }
        });
    }

    /**
     * Removes a case or post from the user's collection through deleteCollection. On success
     * showPageCount receives position, the argument passed in, rather than a page number.
     */
    public void favoriteItem(String id, int kind, int position) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            // Offline shows the notice only, with no retry.
            return;
        }
        // kind picks the id field name: 1 sends id as case_id, and any other value, such as 2,
        // sends it as post_id.
        String idLabel = kind == 1 ? "case_id" : "post_id";
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token).addFormDataPart(idLabel, id);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();
        addSubscription(Network.getIPerModeApi().deleteCollection(requestBody), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                // Failure does nothing beyond the base class, so this method gives the view no
                // notice or retry on a network error.
                super.onNetworkFailure();

            }

            @Override
            protected void onSuccess(ResultResponse s) {
                if (view != null) {
                    view.showPageCount(position);
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    // A server reply shows msg and calls showNoMore.
                    view.showNotice(r.msg);
                    view.showNoMore();
                }
            }

        });
    }

    /**
     * Changes the attention state for targetUid through setAttention; position goes back to the
     * view through showLikeCount when the reply code is 1.
     */
    public void deleteFriend(String targetUid, final int position) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // HttpUtils.encryptTokenTargetUidAlt builds the body from token and targetUid.
        addSubscription(Network.getIPerModeApi().setAttention(HttpUtils.encryptTokenTargetUidAlt(token, targetUid)), new SubscriberCallBack<ResultResponse>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            // Empty; the result is read in onResponse2 instead.
            @Override
            protected void onSuccess(ResultResponse r) {

            }

            @Override
            protected void onResponse2(ResultResponse r) {
                if (view != null) {
                    // Only code 1 calls showLikeCount(position); other codes do nothing in this
                    // callback.
                    if (r.code == 1) {
                        view.showLikeCount(position);
                    }
                }
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);

                // A server reply shows msg, stops the refresh and calls showNoMore.
                if (view != null) {
                    view.showNotice(r.msg);
                    view.stopRefresh();
                    view.showNoMore();
                }
            }

        });
    }

    /**
     * Loads what the user has published in one request: the case list and the post list go to the
     * view together in one showCaseAndForums call. The "more" links page through each.
     */
    public void loadPublished() {
        // Offline shows the network notice and offers a retry.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        // Only the token is sent; setType may follow addFormDataPart because the builder applies
        // the type only when build runs.
        MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("token", token)
                .setType(MultipartBody.FORM).build();
        addSubscription(Network.getIPerModeApi().getPublished(requestBody), new SubscriberCallBack<Pushbean>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // Failure offers a retry; nothing else is shown.
                view.onRetry();
            }

            @Override
            protected void onSuccess(Pushbean s) {
                // Both lists are taken from the Pushbean and passed as they are in one
                // showCaseAndForums call, cases first.
                List<CaseListBean> caseList = s.getCaseList();
                List<ForumBean> postList = s.getPostList();
                view.showCaseAndForums(caseList, postList);
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                // A server reply shows msg and calls showNoMore.
                view.showNotice(r.msg);
                view.showNoMore();
            }
        });
    }

    /**
     * Loads what the user has downloaded in one request: the mag lists and course lists go to the
     * view together through showFileGroups, with mag lists first.
     */
    public void loadDownloads() {
        // Offline shows the network notice and offers a retry.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        MultipartBody requestBody = new MultipartBody.Builder().addFormDataPart("token", token)
                .setType(MultipartBody.FORM).build();
        // The body carries only the token and is posted to getDownloads.
        addSubscription(Network.getIPerModeApi().getDownloads(requestBody), new SubscriberCallBack<Downloadbean>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.onRetry();
            }

            @Override
            protected void onSuccess(Downloadbean s) {
                // The reply's mag and course lists are passed as they are in one showFileGroups
                // call.
                List<FileBean> magLists = s.getMagLists();
                List<FileBean> courseLists = s.getCourseLists();
                view.showFileGroups(magLists, courseLists);
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                // A server reply shows msg and calls showNoMore.
                view.showNotice(r.msg);
                view.showNoMore();
            }
        });
    }

    /**
     * Loads only the user's own groups through getMyGroups, stores them under "MyGoups", and shows
     * them with null as the second list, where loadGroups passes the own-groups list.
     */
    public void loadMyGroups() {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNotice(APP.getContext().getString(R.string.current_network_diable));
            view.onRetry();
            return;
        }
        // token is passed as a direct argument, with no form body.
        addSubscription(Network.getDiagnosisApi().getMyGroups(token), new SubscriberCallBack<BaseList<GroupData>>() {

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRetry();
                }
            }

            @Override
            protected void onSuccess(BaseList<GroupData> s) {
                if (view != null) {
                    // The list is written to SPUtils before showGroups is called.
                    SPUtils.putGroupData("MyGoups", s.getLists());
                    ((IForumSimlpleView) view).showGroups(s.getLists(), null);
                }
            }

            @Override
            protected void onResponse2(ResultResponse r) {
            }

            @Override
            protected void onResponse(ResultResponse r) {
                super.onResponse(r);
                if (view != null) {
                    view.showNotice(r.msg);
                    view.showNoMore();
                }
            }

        });
    }

    /**
     * Sends a friend request to authorId carrying msg. Unlike the other methods it makes no
     * connectivity check and calls showLoading straight away.
     */
    public void addFriend(String authorId, String msg) {
        view.showLoading("申请添加好友中...");
        // token, authorId and msg go to getMessageApi().addFriend as direct arguments.
        addSubscription(Network.getMessageApi().addFriend(token, authorId, msg), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // Failure only hides the loading indicator.
                view.hideLoading();
            }

            // Empty; the reply is read in onResponse2.
            @Override
            protected void onSuccess(ResultResponse resultResponse) {

            }

            @Override
            protected void onResponse2(ResultResponse s) {
                // Code 1 shows the success text through showLoading; any other code shows the
                // failure text with the server's msg after a line break. hideLoading follows
                // directly in both cases, and with no onResponse override here that path keeps the
                // base class behaviour.
                if (s.code == 1) {
                    view.showLoading("申请发送成功");
                } else {
                    view.showLoading("申请发送失败\n" + s.msg);
                }
                view.hideLoading();
            }
        });
    }
}
