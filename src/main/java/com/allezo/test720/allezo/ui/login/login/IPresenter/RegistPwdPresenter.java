/*
 * Contract for setting a password by token, changing it by phone and code, and detaching the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface RegistPwdPresenter {
    void startPasswordBind(String token,String password);
    void detachView();

    void startPasswordRegist(String phone, String pwd,String yzm);
}
