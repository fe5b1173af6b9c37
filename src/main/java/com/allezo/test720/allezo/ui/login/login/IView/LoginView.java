/*
 * Callbacks a login-related screen implements so presenters can toggle the loading indicator, show
 * messages or errors, and report login or bind success.
 */
package com.allezo.test720.allezo.ui.login.login.IView;

public interface LoginView {
    //显示提示错误
    void showMessage(String message);
    //显示加载圈
    void showLoading();
    //显示提示消息
    void showTip(String errorMsg);
    //隐藏加载圈
    void hideLoading();
    //登录成功
    void onLoginSuccess();
    //绑定成功
    void onBindSuccess();
    //显示注册的错误
    void showRegistError(String errorMsg);
    //显示绑定的错误
    void showBindError(String errorMsg);

}
