/*
 * Presenter for the two password flows. startPasswordBind sends a token and password to the
 * interactor's resetPassword. startPasswordRegist first checks the network, the phone format and
 * that the password is non-empty, then calls changePassword. Both pass this presenter as the
 * listener, whose callbacks hide loading and route to onBindSuccess, a message, a bind error or,
 * on cancel, onLoginSuccess. detachView clears the view so later callbacks are skipped.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import android.text.TextUtils;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class RegistPwdPresenterImpl implements LoginInteractor.OnRegisPwdFinishedListener,RegistPwdPresenter {


    private LoginView view;
    private LoginInteractor interactor;
    private CompositeSubscription subscriptions;

    public RegistPwdPresenterImpl(LoginView view) {
        this.view = view;
        interactor = new LoginInteractorImpl();
    }

    @Override
    public void onPasswordComplete() {
        if (view != null) {
            view.hideLoading();
            view.onBindSuccess();
        }
    }

    @Override
    public void onPasswordFailed(String failure) {
        if (view != null) {
            view.showMessage(failure);
            view.hideLoading();
        }
    }

    @Override
    public void startPasswordBind(String token, String password) {
        if (view != null) {
            view.showLoading();
        }
        interactor.resetPassword(token,password,this,subscriptions);
    }

    /**
     * Checks run in this order: network, phone format, empty password. The first that fails shows
     * a message and returns before loading is shown or any request is made. The code yzm is passed
     * on without any check here.
     */
    @Override
    public void startPasswordRegist(String phone, String pwd,String yzm) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showMessage("当前网络不可用");
            return;
        }
        //判断手机格式
        if (!RegularUtils.isPhoneNumber(phone)) {
            view.showMessage("请输入正确的手机号");
            return;
        }

        //判断密码是否为空
        if (TextUtils.isEmpty(pwd) ) {
            view.showMessage("请输入密码");
            return;
        }

        if (view != null) {
            view.showLoading();
        }

            interactor.changePassword(phone,pwd,yzm,this,subscriptions);
    }

    @Override
    public void onPasswordCancelled() {
        if (view != null) {
            view.hideLoading();
            view.onLoginSuccess();

        }
    }

    @Override
    public void onPasswordError(String failure) {
        if (view != null) {
            view.showBindError(failure);
            view.hideLoading();
        }
    }

    @Override
    public void detachView() {
        // Cleared before cancelling, so any callback that still arrives is skipped by its null
        // check.
        this.view = null;
        cancelSubscription();
    }

    public void cancelSubscription() {
        // Does nothing when subscriptions is null or empty.
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }
}
