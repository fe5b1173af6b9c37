/*
 * Declares the phone-check operation and view detachment for a presenter.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface CheckedPhonePresenter {

    void detachView();

    void checkPhone(String  account, String  password,int loginType);
}
