package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.model.Downloadbean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.view.IForumSimlpleView;

import java.util.List;

/**
 * Callback for a Downloadbean. The mag lists and course lists go to the view together through
 * showFileGroups, with mag lists first.
 */
class IForumSimplePersenter$27 extends SubscriberCallBack<Downloadbean> {
    IForumSimplePersenter presenter;

    IForumSimplePersenter$27(IForumSimplePersenter this$0) {
        this.presenter = this$0;
    }

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        ((IForumSimlpleView) this.presenter.view).onRetry();
    }

    @Override
    protected void onSuccess(Downloadbean s) {
        List<FileBean> magLists = s.getMagLists();
        List<FileBean> courseLists = s.getCourseLists();
        ((IForumSimlpleView) this.presenter.view).showFileGroups(magLists, courseLists);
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
