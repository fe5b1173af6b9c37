/*
 * Declares the third-party login presenter: log in by unionid and type, bind a phone, and release.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

public interface OPenLoginPresenter {
    //第三方登录
    void thirdLogin(String unionid, int type);

    //绑定账户
    void bindThirdAccount(String unionid, int type, String phone);

    void release();

}
