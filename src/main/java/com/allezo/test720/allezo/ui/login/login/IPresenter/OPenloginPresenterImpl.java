/*
 * Presenter that drives the view through an open-account login and a following account bind,
 * handing each request to its own interactor and reacting to the interactor's callbacks. Each
 * request shows the loading indicator first. Every callback checks the view for null and, if
 * present, routes to a success, message or tip method of the view, hiding the indicator along the
 * way. release clears the view so callbacks arriving afterwards change nothing, then ends any
 * subscriptions.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class OPenloginPresenterImpl implements LoginInteractor.OnBindListener, LoginInteractor.OnOPenFinishedListener, OPenLoginPresenter {

    private LoginView view;
    private LoginInteractor interactor;
    /**
     * Passed to every interactor call; cancelSubscription unsubscribes it only when it is non-null
     * and holds subscriptions.
     */
    private CompositeSubscription subscriptions;

    public OPenloginPresenterImpl(LoginView view){
        this.view = view;
        interactor = new LoginInteractorImpl();
    }

    @Override
    public void onBindComplete() {
        if (view != null) {
            view.hideLoading();
            view.onBindSuccess();
        }
    }

    @Override
    public void onBindFailed(String failure) {
        if (view != null) {
            view.showMessage(failure);
            view.hideLoading();
        }
    }

    @Override
    public void thirdLogin(String id,int type) {
        if (view != null) {
            view.showLoading();

        }
        // The interactor takes type before id, the reverse of this method's parameter order.
        interactor.openAccount(type,id,this,subscriptions);
    }

    @Override
    public void bindThirdAccount(String name,int checkType,String company) {
        if (view != null) {
            view.showLoading();

        }
        interactor.bindAccount(name,checkType,company,this,subscriptions);
    }

    @Override
    public void onBindCancelled() {
        if (view != null) {
            view.hideLoading();
            view.onLoginSuccess();
        }
    }

    @Override
    public void onOpenTimeout() {
        if (view !=null){
            view.hideLoading();

            view.onLoginSuccess();
            view.showTip("");
        }
    }

    @Override
    public void release() {
        this.view = null;
        cancelSubscription();
    }

    public void cancelSubscription() {
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }
}
