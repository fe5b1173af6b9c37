/*
 * Handles the reply to a video-detail request for an IAuditoriumPersenter. On success it hands the
 * detail to the view, then a page value and a has-more flag, both taken from how many comments
 * came back. The error and network-failure paths call onLoginSuccess, and the error path also
 * shows the message as a tip.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.model.BaseVideobean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.VideoDetail;

class VideoDetailCallBack extends SubscriberCallBack<BaseVideobean> {
    IAuditoriumPersenter presenter;
    /**
     * Holds the page the request asked for, and must be set before onSuccess runs. With 10 or more
     * comments the view gets page + 1, so page 3 with 12 comments gives 4, and with 4 comments
     * gives 3.
     */
    int page;

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        if (presenter.view != null) {
            presenter.view.onLoginSuccess();
        }
    }

    @Override
    protected void onSuccess(BaseVideobean response) {
        if (presenter.view != null) {
            VideoDetail videoDetail = response.getDetail();
            presenter.view.showVideoDetail(videoDetail);
            presenter.view.showLikeCount(videoDetail.getComments() != null && videoDetail.getComments().size() >= 10 ? page + 1: page);
            presenter.view.showLoading(videoDetail.getComments() != null && videoDetail.getComments().size() >= 10);
        }
    }

    @Override
    protected void onResponse2(ResultResponse resultResponse) {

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
