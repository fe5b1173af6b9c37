/*
 * Contract for submitting a registration with five fields and for detaching the view.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface RegistPresenter {
    void regist(String phone,String code,String name,String checkCode,String company);
    void detachView();
}
