package com.allezo.test720.allezo.base;

import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.ResultResponse;

import rx.Subscriber;

/**
 * Receives one API reply. Every reply first goes to onResponse2 as it came; then code 1 hands
 * data to onSuccess and any other code goes to onResponse. A transport error goes to
 * onNetworkFailure.
 */
public abstract class SubscriberCallBack<T> extends Subscriber<ResultResponse<T>> {

    protected abstract void onSuccess(T data);

    protected void onResponse2(ResultResponse<T> response) {
    }

    protected void onResponse(ResultResponse<T> response) {
        LrLogger.getInstance().log("SubscriberCallBack", "code = " + response.code + " msg = " + response.msg);
    }

    protected void onNetworkFailure() {
        LrLogger.getInstance().log("SubscriberCallBack", "network failure");
    }

    @Override
    public void onNext(ResultResponse<T> response) {
        onResponse2(response);
        if (response.code == 1) {
            onSuccess(response.data);
        } else {
            onResponse(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        LrLogger.getInstance().log("SubscriberCallBack", String.valueOf(e));
        onNetworkFailure();
    }

    @Override
    public void onCompleted() {
    }
}
