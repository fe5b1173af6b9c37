/*
 * Connects a LoginView to LoginInteractorImpl. login shows loading and passes its own
 * CompositeSubscription, with itself as the listener. Each listener callback updates the view only
 * while one is attached. detachView clears the view first, so callbacks that arrive later do
 * nothing, and then unsubscribes any pending requests.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

import rx.subscriptions.CompositeSubscription;

public class LoginPresenterImpl implements LoginInteractor.OnLoginFinishedListener, LoginPresenter {

    private LoginView view;
    private LoginInteractor interactor;
    private CompositeSubscription subscription;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        interactor = new LoginInteractorImpl();
        subscription = new CompositeSubscription();
    }

    /**
     * Unsubscribes only when subscription is non-null and still holds subscriptions.
     */
    public void clearSubscriptions() {
        // Once unsubscribed, an RxJava CompositeSubscription unsubscribes anything added later
        // straight away, so a login started after detachView delivers nothing.
        if (subscription != null && subscription.hasSubscriptions()) {
            subscription.unsubscribe();
        }
    }

    //登录成功
    @Override
    public void onLoginComplete() {
        if (view != null) {
            view.hideLoading();
            view.onBindSuccess();
        }
    }

    //登录失败
    @Override
    public void onLoginFailed(String msg) {
        if (view != null) {
            view.showRegistError(msg);
            view.hideLoading();
        }
    }

    @Override
    public void onLoginCancelled() {
        if (view != null) {
            view.hideLoading();
            // A cancellation shows as view.onLoginSuccess. The interactor calls onLoginCancelled
            // on every onResponse and network failure.
            view.onLoginSuccess();
        }
    }

    @Override
    public void login(String username, String password) {
        if (view != null) {
            view.showLoading();
        }
        interactor.login(username, password, this,subscription);
    }

    @Override
    public void onLoginAccountError(String msg) {
        if (view != null) {
            view.hideLoading();
            view.showMessage(msg);
        }
    }

    @Override
    public void onLoginError(String msg) {
        if (view != null) {
            view.showBindError(msg);
            view.hideLoading();
        }
    }

    @Override
    public void detachView() {
        view = null;
        clearSubscriptions();
    }

}
