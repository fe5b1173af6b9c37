/*
 * Adds to LoginView a text loading message, user info setup, and restoring a saved account,
 * password and hospital id.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.ui.login.login.IView.LoginView;

public interface ISimpleLoginView extends LoginView{

    void initUserInfo();

    void showLoading(String text);

    @Override
    void hideLoading();

    void showSavedAccount(String account, String pwd, int hospitalId);
}
