/*
 * Presenter for registration: regist shows loading and forwards the five fields to the interactor,
 * which reports back through one of six callbacks. Each outcome goes to a different view method:
 * success to onBindSuccess, failure to showRegistError, error to showBindError, code error to
 * showTip, network error to showMessage, cancellation to onLoginSuccess. Every callback hides
 * loading, and does nothing once detachView has cleared the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class RegistPresenterImpl implements LoginInteractor.OnRegistFinishedListener,RegistPresenter {


    private LoginView view;
    private LoginInteractor interactor;
    private CompositeSubscription subscriptions;

    public RegistPresenterImpl(LoginView view){
        this.view = view;
        interactor = new LoginInteractorImpl();
    }



    @Override
    public void onRegisterComplete() {
        if (view != null) {
            view.hideLoading();
            view.onBindSuccess();
        }
    }

    @Override
    public void onRegisterFailed(String failure) {
        if (view != null) {
            view.showRegistError(failure);
            view.hideLoading();
        }
    }

    @Override
    public void regist(String phone, String code,String name,String checkcode,String company) {
        if (view != null) {
            view.showLoading();
        }
        interactor.register(phone,code,name,checkcode,company,this,subscriptions);
    }

    @Override
    public void onRegisterCancelled() {

        if (view != null) {
            view.hideLoading();
            view.onLoginSuccess();

        }
    }

    @Override
    public void onRegisterError(String failure) {
        if (view != null) {
            view.showBindError(failure);
            view.hideLoading();
        }
    }

    @Override
    public void detachView() {
        // Cleared before cancelling, so callbacks that still arrive are ignored by their null
        // checks.
        this.view = null;
        cancelSubscription();
    }

    @Override
    public void onRegisterCodeError(String failure) {
        if (view != null) {
            view.showTip(failure);
            view.hideLoading();
        }
    }

    public void cancelSubscription() {
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }

    @Override
    public void onRegisterNetworkError(String failure) {
        // Unlike the other failure callbacks, this one hides loading before showing the message.
        if (view != null) {
            view.hideLoading();
            view.showMessage(failure);
        }
    }
}
