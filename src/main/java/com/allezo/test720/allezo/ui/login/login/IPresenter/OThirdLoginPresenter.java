/*
 * Contract for binding a third-party account from profile and credential fields, and for detaching
 * the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface OThirdLoginPresenter {
    void bindThirdParty(String openId,String avatar,int checkType,String userName,String phoneNumber,String password,String company);
    void detachView();
}
