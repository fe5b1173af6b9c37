package com.allezo.test720.allezo.base;

import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.ResultResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * Receives one API reply. Every reply first goes to onResponse2 as it came; then code 1 hands
 * data to onSuccess and any other code goes to onResponse. A transport error goes to
 * onNetworkFailure. A callback whose type is ResultResponse itself (a call without data) gets the
 * whole reply in onSuccess.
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

    private boolean wantsWholeReply() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof ParameterizedType) {
                argument = ((ParameterizedType) argument).getRawType();
            }
            return argument == ResultResponse.class;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(ResultResponse<T> response) {
        onResponse2(response);
        if (response.code == 1) {
            onSuccess(wantsWholeReply() ? (T) response : response.data);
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
