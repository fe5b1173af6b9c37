/*
 * Loads and updates the home screen's data: doctors, videos, files, cases, exam papers, headlines
 * with banners, case searches and the user's groups. It also calls setAttention for a doctor and
 * sends a group invitation. Each public method checks connectivity first, then sends one request
 * through Network with the token, several of them packed by HttpUtils. It registers a
 * SubscriberCallBack with addSubscription, and results reach the screen only through view calls.
 * The paged loaders share one rule: a page of 10 or more items advances the page index and enables
 * loading more, while a shorter page keeps the index and disables it.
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
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.ExaminationBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.MettingModel;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.VideoBean;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IHomeSimpleView;

public class IHomeSimplePersenter extends BasePresenter<IHomeSimpleView> {


    public IHomeSimplePersenter(IHomeSimpleView view) {
        super(view);
    }

    //查找医生信息
    public void loadDoctors(int pageIndex) {
        // When offline, the tip is shown and onRefresh is called before returning, so no request
        // is sent and no callback follows.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }
        // pageIndex is sent as a string along with the token.
        addSubscription(Network.getHomeSimpleApi().getDoctorList(token, String.valueOf(pageIndex)), new SubscriberCallBack<BaseList<DoctorInfoBean>>() {
            @Override
            protected void onSuccess(BaseList<DoctorInfoBean> baseList) {
                if (view != null) {
                    // The doctors are shown before the paging state is set. Example: pageIndex 3
                    // with 10 doctors shows index 4 and enables loading more; with 6 doctors the
                    // index stays 3 and loading more is turned off.
                    view.showDoctors(baseList.getLists());
                    if (baseList.getLists().size() < 10) {
                        view.showPageIndex(pageIndex);
                        view.showLoading(false);
                    } else {
                        view.showPageIndex(pageIndex + 1);
                        view.showLoading(true);
                    }
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                // Each failure and message handler calls super first, so the base
                // SubscriberCallBack handling runs before the view updates.
                super.onNetworkFailure();
                if (view != null) {
                    view.onRefresh();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    // A server message leads only to onRetry here; its msg is not shown, unlike in
                    // loadVideos.
                    view.onRetry();
                }
            }
        });
    }

    //查找视频信息
    public void loadVideos(int type, int pageIndex) {
        // The offline path here has no onRefresh, so the view gets only the tip.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // type is passed to getVideoList as an int after the page string.
        addSubscription(Network.getHomeSimpleApi().getVideoList(token, String.valueOf(pageIndex), type), new SubscriberCallBack<BaseList<VideoBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRefresh();
                }
            }

            @Override
            protected void onSuccess(BaseList<VideoBean> baseList) {
                if (view != null) {
                    view.showVideos(baseList.getLists());
                    if (baseList.getLists().size() < 10) {
                        view.showPageIndex(pageIndex);
                        view.showLoading(false);
                    } else {
                        view.showPageIndex(pageIndex + 1);
                        view.showLoading(true);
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
                    // onRetry is called before the tip is shown.
                    view.onRetry();
                    view.showTip(response.msg);
                }
            }
        });
    }

    //加载文档信息
    public void loadFiles(int type, int pageIndex, String categoryId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }
        // stopRefresh is called before the request goes out, not when it returns; the later
        // callbacks end only load-more, through stopLoadMore.
        if (view != null) {
            view.stopRefresh();
        }
        // type, pageIndex and categoryId are sent as given; unlike loadDoctors, pageIndex is not
        // turned into a string.
        addSubscription(Network.getHomeSimpleApi().getFileIndex(token, type, pageIndex, categoryId), new SubscriberCallBack<BaseList<FileBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.stopLoadMore();
                    view.onRefresh();
                }
            }

            @Override
            protected void onSuccess(BaseList<FileBean> baseList) {
                if (view != null) {
                    // stopLoadMore runs first, then the paging state is set, and the files are
                    // shown last.
                    view.stopLoadMore();
                    if (baseList.getLists().size() >= 10) {
                        view.showPageIndex(pageIndex + 1);
                        view.showLoading(true);
                    } else {
                        view.showPageIndex(pageIndex);
                        view.showLoading(false);
                    }
                    view.showFiles(baseList.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.stopLoadMore();
                    // On a server message the page index is set back to the requested pageIndex,
                    // so it does not advance after a failed page.
                    view.showPageIndex(pageIndex);
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }

    //加载案例信息
    public void loadCases(int pageIndex, String categoryId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }
        if (view != null) {
            view.stopRefresh();
        }
        // HttpUtils.encryptTokenPageCateId combines token, the page as a string and categoryId
        // into the single argument of getJudicialCaseList.
        addSubscription(Network.getHomeSimpleApi().getJudicialCaseList(HttpUtils.encryptTokenPageCateId(token, String.valueOf(pageIndex), categoryId)), new SubscriberCallBack<BaseList<CaseListBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.stopLoadMore();
                    view.onRefresh();
                }
            }

            @Override
            protected void onSuccess(BaseList<CaseListBean> baseList) {
                if (view != null) {
                    view.stopLoadMore();
                    // Example: pageIndex 1 with 12 cases shows index 2 and enables loading more.
                    // With 0 cases the index stays 1 and loading more is disabled, and the empty
                    // list is still passed to showCases.
                    if (baseList.getLists().size() >= 10) {
                        view.showPageIndex(pageIndex + 1);
                        view.showLoading(true);
                    } else {
                        view.showPageIndex(pageIndex);
                        view.showLoading(false);
                    }
                    view.showCases(baseList.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.stopLoadMore();
                    view.showPageIndex(pageIndex);
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }

    //加载会诊信息
    public void loadExaminations(String meetingId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }

        // An empty meetingId returns silently with no tip, after the connectivity check. meetingId
        // must not be null, because isEmpty is called on it.
        if (meetingId.isEmpty()) {
            return;
        }

        // This request goes to the diagnosis API rather than the home API and has no paging; the
        // whole list is shown at once.
        addSubscription(Network.getDiagnosisApi().getExamPaper(token, meetingId), new SubscriberCallBack<BaseList<ExaminationBean>>() {
            @Override
            protected void onSuccess(BaseList<ExaminationBean> baseList) {
                if (view != null) {
                    view.showExaminations(baseList.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRefresh();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }

    //删除医生
    public void removeDoctor(String targetUid, int position) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // HttpUtils.encryptTokenTargetUidAlt packs token and targetUid for setAttention; position
        // is kept only for the view.
        addSubscription(Network.getIPerModeApi().setAttention(HttpUtils.encryptTokenTargetUidAlt(token, targetUid)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
            }

            // The result is judged here by response.code == 1 rather than in the empty onSuccess;
            // only then does showCount get the caller's position.
            @Override
            protected void onResponse2(ResultResponse response) {
                if (view != null && response.code == 1) {
                    view.showCount(position);
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.onRetry();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                // A server message shows its msg, ends load-more and calls onRefresh.
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.stopLoadMore();
                    view.onRefresh();
                }
            }
        });
    }

    //发送邀请
    public void sendInvitation(String targetUid, String groupId) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // showLoading takes a message here, unlike the boolean form used by the paged loaders.
        if (view != null) {
            view.showLoading("正在发送邀请");
        }
        // encryptTokenTargetUidGroupId packs token, targetUid and groupId into the one argument of
        // inviteUser.
        addSubscription(Network.getIPerModeApi().inviteUser(HttpUtils.encryptTokenTargetUidGroupId(token, targetUid, groupId)), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // With code 1 the view gets showNoMore, a fixed tip string and hideLoading; any
                // other code does nothing in this callback.
                if (view != null && response.code == 1) {
                    view.showNoMore();
                    view.showTip("已发送邀请");
                    view.hideLoading();
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRefresh();
                    // Loading started by the invitation is ended on network failure as well as on
                    // a server message.
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.hideLoading();
                    view.onRetry();
                }
            }
        });
    }

    //加载头条和轮播图数据
    public void loadHeadlines(int pageIndex) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }
        if (view != null) {
            view.stopRefresh();
        }
        addSubscription(Network.getHomeSimpleApi().getMeetingIndex(token, pageIndex), new SubscriberCallBack<MettingModel>() {
            @Override
            protected void onSuccess(MettingModel mettingModel) {

            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // onSuccess is left empty, and the model is taken from response.data by a cast.
                // The block therefore runs only for code 1 and relies on data holding a
                // MettingModel.
                if (response.code == 1) {
                    if (view != null) {
                        view.stopLoadMore();
                        MettingModel mettingModel = (MettingModel) response.data;
                        // Only the headline count decides paging; banners never affect it.
                        // Example: pageIndex 2 with 10 headlines shows index 3 and enables loading
                        // more, and with 4 headlines it stays at 2.
                        if (mettingModel.getHeadline().size() >= 10) {
                            view.showPageIndex(pageIndex + 1);
                            view.showLoading(true);
                        } else {
                            view.showPageIndex(pageIndex);
                            view.showLoading(false);
                        }
                        // Headlines and banners are shown together, after the paging state is set.
                        view.showMeetingsAndBanners(mettingModel.getHeadline(), mettingModel.getBanner());
                    }
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.stopLoadMore();
                    view.onRefresh();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.stopLoadMore();
                    view.showPageIndex(pageIndex);
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }

    //搜索案例信息
    public void loadSearchedCases(int pageIndex, String keyword) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            view.onRefresh();
            return;
        }
        if (view != null) {
            view.stopRefresh();
        }
        // HttpUtils.encryptTokenPageUid packs token, the page as a string and keyword into the
        // single argument of getUserCases.
        addSubscription(Network.getHomeSimpleApi().getUserCases(HttpUtils.encryptTokenPageUid(token, String.valueOf(pageIndex), keyword)), new SubscriberCallBack<BaseList<CaseListBean>>() {
            @Override
            protected void onSuccess(BaseList<CaseListBean> baseList) {
                if (view != null) {
                    view.stopLoadMore();
                    // Uses the same paging rule as loadCases and shows its results through the
                    // same showCases call.
                    if (baseList.getLists().size() >= 10) {
                        view.showPageIndex(pageIndex + 1);
                        view.showLoading(true);
                    } else {
                        view.showPageIndex(pageIndex);
                        view.showLoading(false);
                    }
                    view.showCases(baseList.getLists());
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.stopLoadMore();
                    view.onRefresh();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.stopLoadMore();
                    view.showPageIndex(pageIndex);
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }

    //获取用户所在群组
    public void loadMyGroups() {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            // The offline tip here is a literal string rather than the string resource used by
            // most other methods.
            view.showTip("当前网络不可用");
            view.onRefresh();
            return;
        }
        addSubscription(Network.getDiagnosisApi().getMyGroups(token), new SubscriberCallBack<BaseList<GroupData>>() {
            @Override
            protected void onSuccess(BaseList<GroupData> baseList) {
                if (view != null) {
                    // The list is cached under "MyGoups" before showGroups receives it, with null
                    // as the second list.
                    SPUtils.putGroupData("MyGoups", baseList.getLists());
                    view.showGroups(baseList.getLists(), null);
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onRefresh();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.onRetry();
                }
            }
        });
    }
}
