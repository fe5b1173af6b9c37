/*
 * Validates a phone number and code, shows loading on the LoginView, and hands the check to a
 * LoginInteractorImpl, which reports back through the five OnChekdephoneFinishedListener callbacks
 * implemented here. Each callback routes to its own view method, but only while a view is still
 * attached. detachView clears the view and unsubscribes the shared CompositeSubscription, so
 * callbacks that arrive later do nothing.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import android.text.TextUtils;

import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class CheckedPhonePresenterImpl implements CheckedPhonePresenter, LoginInteractor.OnChekdephoneFinishedListener {
    private LoginView view;
    private LoginInteractor loginInteractor;
    /**
     * Passed into each interactor call so that pending work can be cancelled together in
     * cancelSubscription.
     */
    private CompositeSubscription subscriptions;


    public CheckedPhonePresenterImpl(LoginView view) {
        this.view = view;
        loginInteractor = new LoginInteractorImpl();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        view = null;
        cancelSubscription();
    }


    @Override
    public void onPhoneChecked(String openid) {
        if(view!=null) {
            view.showRegistError(openid);
            view.hideLoading();
        }
    }

    @Override
    public void checkPhone(String phone, String code,int type) {
        // Validation stops at the first failure with a message, so neither loading nor the
        // interactor is reached.
        if (!RegularUtils.isPhoneNumber(phone)) {
            view.showMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showMessage("请输入验证码");
            return;
        }
        if (view!= null)
            view.showLoading();
        loginInteractor.checkPhone(phone,code,type,this,subscriptions);
    }

    @Override
    public void onPhoneNotFound() {
        if(view!=null) {
            view.onBindSuccess();
            view.hideLoading();
        }
    }

    @Override
    public void onCheckTimeout() {
        if(view!=null) {
            view.hideLoading();
            // A timeout ends in the view's login-success path rather than an error.
            view.onLoginSuccess();
        }

    }

    @Override
    public void onCheckError() {
        if (view != null) {
            view.hideLoading();
            view.showBindError("");
        }
    }

    @Override
    public void onCheckFailure() {
        if (view != null) {
            view.hideLoading();
            view.showTip("");
        }
    }

    public void cancelSubscription() {
        // Unsubscribing a CompositeSubscription also makes any later added subscription
        // unsubscribe immediately.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

}
