/*
 * Declares the login-flow operations a presenter delegates to: login, registration, account and
 * third-party binding, password reset and change, account opening, and phone checking. Each
 * operation takes a listener of its own nested callback type for the outcome, plus a
 * CompositeSubscription owned by the caller. The caller can then cancel the request by
 * unsubscribing that composite.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import rx.subscriptions.CompositeSubscription;

public interface LoginInteractor {

    /**
     * Failure, error and account-error outcomes each carry a message; cancellation carries none.
     */
    interface OnLoginFinishedListener {
        void onLoginComplete();
        void onLoginFailed(String msg);
        void onLoginCancelled();
        void onLoginError(String msg);
        void onLoginAccountError(String msg);
    }

    /**
     * CheckedPhonePresenterImpl implements this and maps each of the five outcomes to a different
     * view method.
     */
    interface OnChekdephoneFinishedListener {
        void onPhoneChecked(String message);
        void onPhoneNotFound();
        void onCheckTimeout();
        void onCheckError();
        void onCheckFailure();
    }

    /**
     * Registration separates code errors and network errors from general errors, and each of them
     * carries a message.
     */
    interface OnRegistFinishedListener {
        void onRegisterComplete();
        void onRegisterFailed(String msg);
        void onRegisterCancelled();
        void onRegisterError(String msg);
        void onRegisterCodeError(String msg);
        void onRegisterNetworkError(String msg);
    }

    interface OnBindListener {
        void onBindComplete();
        void onBindFailed(String msg);
        void onBindCancelled();
    }
    interface OnThirdBindListener {
        void onThirdBindComplete();
        void onThirdBindFailed(String msg);
        void onThirdBindCancelled();
    }
    /**
     * Its first three methods match OnBindListener exactly, so one class can implement both with a
     * single set of bodies. It adds a timeout case.
     */
    interface OnOPenFinishedListener {
        void onBindComplete();
        void onBindFailed(String msg);
        void onBindCancelled();
        void onOpenTimeout();
    }

    /**
     * Both resetPassword and changePassword report through this type.
     */
    interface OnRegisPwdFinishedListener {
        void onPasswordComplete();
        void onPasswordFailed(String msg);
        void onPasswordCancelled();
        void onPasswordError(String msg);
    }

    void login(String account, String password, OnLoginFinishedListener listener,CompositeSubscription subscription);
    void register(String phone, String code, String password,String oauthType,String openId,OnRegistFinishedListener listener,CompositeSubscription subscription);
    void bindAccount(String account, int loginType, String token,OnBindListener listener,CompositeSubscription subscription);
    void bindThirdParty(String account, String password, int rType, String code, String openId, String oauthType, String type,OnThirdBindListener listener,CompositeSubscription subscription);
    void resetPassword(String phone, String code,OnRegisPwdFinishedListener listener,CompositeSubscription subscription);
    void openAccount(int oauthType, String openId,OnOPenFinishedListener listener,CompositeSubscription subscription);
    void changePassword(String phone, String password, String oldpassword,OnRegisPwdFinishedListener listener,CompositeSubscription subscription);
    /**
     * CheckedPhonePresenterImpl passes its type argument through here unchanged as loginType.
     */
    void checkPhone(String phone, String code,int loginType,OnChekdephoneFinishedListener listener,CompositeSubscription subscription);
}
