package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.view.IForumSimlpleView;

/**
 * Invitation callback. Its outcome is read from onResponse2, and onSuccess is empty.
 */
class IForumSimplePersenter$12 extends SubscriberCallBack<ResultResponse> {
    IForumSimplePersenter presenter;

    IForumSimplePersenter$12(IForumSimplePersenter this$0) {
        this.presenter = this$0;
    }

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        if (this.presenter.view != null) {
            ((IForumSimlpleView) this.presenter.view).hideLoading();
        }
    }

    @Override
    protected void onSuccess(ResultResponse s) {
    }

    @Override
    protected void onResponse2(ResultResponse r) {
        // Only code 1 stops load-more, shows the sent notice and hides loading.
        if (this.presenter.view != null && r.code == 1) {
            ((IForumSimlpleView) this.presenter.view).stopLoadMore();
            ((IForumSimlpleView) this.presenter.view).showNotice("已发送邀请");
            ((IForumSimlpleView) this.presenter.view).hideLoading();
        }
    }

    /**
     * The error path shows the message, hides loading, then calls showNoMore.
     */
    @Override
    protected void onResponse(ResultResponse r) {
        super.onResponse(r);
        if (this.presenter.view != null) {
            ((IForumSimlpleView) this.presenter.view).showNotice(r.msg);
            ((IForumSimlpleView) this.presenter.view).hideLoading();
            ((IForumSimlpleView) this.presenter.view).showNoMore();
        }
    }
}
