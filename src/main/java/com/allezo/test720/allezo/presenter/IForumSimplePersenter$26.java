package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Pushbean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.view.IForumSimlpleView;

import java.util.List;

/**
 * Callback for a Pushbean. Its case list and post list go to the view together in one
 * showCaseAndForums call.
 */
class IForumSimplePersenter$26 extends SubscriberCallBack<Pushbean> {
    IForumSimplePersenter presenter;

    IForumSimplePersenter$26(IForumSimplePersenter this$0) {
        this.presenter = this$0;
    }

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        ((IForumSimlpleView) this.presenter.view).onRetry();
    }

    @Override
    protected void onSuccess(Pushbean s) {
        List<CaseListBean> caseList = s.getCaseList();
        List<ForumBean> postList = s.getPostList();
        ((IForumSimlpleView) this.presenter.view).showCaseAndForums(caseList, postList);
    }

    @Override
    protected void onResponse2(ResultResponse r) {
    }

    /**
     * Errors show the server message and then call showNoMore.
     */
    @Override
    protected void onResponse(ResultResponse r) {
        super.onResponse(r);
        ((IForumSimlpleView) this.presenter.view).showNotice(r.msg);
        ((IForumSimlpleView) this.presenter.view).showNoMore();
    }
}
