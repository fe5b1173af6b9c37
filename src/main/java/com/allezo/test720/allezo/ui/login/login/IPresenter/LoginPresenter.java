/*
 * Declares the login screen's presenter: start a login, and detach the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface LoginPresenter {
    //登录
    void login(String username, String password);

    //释放view并取消订阅
    void detachView();
}
