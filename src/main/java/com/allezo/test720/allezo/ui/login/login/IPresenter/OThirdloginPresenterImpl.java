/*
 * Presenter for binding a third-party account. bindThirdParty shows loading and forwards all seven
 * fields, plus itself as listener, to the interactor. The three callbacks hide loading and route
 * to onBindSuccess, to a message, or to onLoginSuccess when cancelled. Each callback is skipped
 * once detachView has cleared the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class OThirdloginPresenterImpl implements LoginInteractor.OnThirdBindListener,OThirdLoginPresenter {


    private LoginView view;
    private LoginInteractor interactor;
    private CompositeSubscription subscriptions;

    public OThirdloginPresenterImpl(LoginView view){
        this.view = view;
        interactor = new LoginInteractorImpl();
    }

    @Override
    public void onThirdBindComplete() {
        if (view != null){
            view.hideLoading();
            view.onBindSuccess();
        }
    }

    @Override
    public void onThirdBindFailed(String failure) {
        if (view != null){
            view.showMessage(failure);
            view.hideLoading();
        }
    }

    @Override
    public void bindThirdParty(String openId,String avatar,int checkType,String userName,String phoneNumber,String password,String company) {
        if (view != null){
            view.showLoading();
        }
        interactor.bindThirdParty(openId,avatar,checkType,userName,phoneNumber,password,company,this,subscriptions);
    }

    @Override
    public void onThirdBindCancelled() {
        if (view != null){
            view.hideLoading();
            view.onLoginSuccess();

        }
    }

    @Override
    public void detachView() {
        // Clearing the view first turns any callback still in flight into a no-op, since each one
        // checks for null.
        this.view = null;
        cancelSubscription();
    }

    public void cancelSubscription() {
        // Does nothing when subscriptions is null or already empty.
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }
}
