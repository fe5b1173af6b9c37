/*
 * Handles the same outcomes as FirstCommentCallBack, except that a reply reaching onResponse2 with
 * code 1 makes the view show comment count 2 instead of 1. The message is shown as a tip for every
 * code, and each handler first checks that the presenter's view is non-null.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.model.ResultResponse;

class SecondCommentCallBack extends SubscriberCallBack<ResultResponse> {
    /**
     * Must be set before any handler runs, since each one reads presenter.view directly.
     */
    IAuditoriumPersenter presenter;

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        if (presenter.view != null) {
            presenter.view.onLoginSuccess();
        }
    }

    @Override
    protected void onSuccess(ResultResponse response) {

    }

    @Override
    protected void onResponse2(ResultResponse response) {
        if (presenter.view != null && response.code == 1) {
            presenter.view.showCommentCount(2);
        }
        if (presenter.view != null) {
            presenter.view.showTip(response.msg);
        }
    }

    @Override
    protected void onResponse(ResultResponse basicOutput) {
        super.onResponse(basicOutput);
        if (presenter.view != null) {
            presenter.view.onLoginSuccess();
            presenter.view.showTip(basicOutput.msg);
        }
    }
}
