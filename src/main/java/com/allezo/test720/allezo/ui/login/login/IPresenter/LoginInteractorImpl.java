/*
 * Runs each login-screen request: it validates the input, builds one encrypted request, and passes
 * it to one of the two subscribe methods, which run it on the Rx IO scheduler and deliver results
 * on the Android main thread. Each flow's SubscriberCallBack maps the outcome onto its listener.
 * onSuccess or onResponse2 handles a good reply, onResponse logs and reports response.msg, and
 * onNetworkFailure only cancels. On success the user is inserted through the user DAO and a
 * summary row through the all-user-info DAO, creating either table first if it is missing. The uid
 * is then stored in shared preferences under user_id, and the completion callback fires last.
 */
package com.allezo.test720.allezo.ui.login.login.IPresenter;

import android.text.TextUtils;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 登录与注册接口实现类
 */

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * Created on the first subscribe() call and shared by every request made through this
     * instance without a caller's composite.
     */
    private CompositeSubscription subscriptions;
    /**
     * Both DAOs are fetched from APP once, when the instance is built. Every save path below makes
     * sure their tables exist before inserting.
     */
    UserBeanDao userBeanDao = APP.getUserBeanDao();
    AllUserInfoBeanDao allUserInfoBeanDao = APP.getAllUserInfoBeanDao();

    /**
     * Third-party login. When offline or given an empty unionid, it calls onBindFailed at once and
     * sends nothing. Otherwise the reply's code, read in onResponse2, picks the outcome.
     */
    @Override
    public void openAccount(int loginType, String unionid, final OnOPenFinishedListener listener, CompositeSubscription subscription) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onBindFailed(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        //判断unionid
        if (TextUtils.isEmpty(unionid)) {
            listener.onBindFailed("unionID=null");
            return;
        }

        // The unionid and the login type, turned into a decimal string, are encrypted together for
        // the third-party login call.
        Observable<ResultResponse<BaseUser>> call = Network.getLoginApi().loginThirdParty(HttpUtils.encryptUnionidType(unionid, String.valueOf(loginType)));
        subscribe(subscription, call, new SubscriberCallBack<BaseUser>() {

            // Nothing is done here; this flow reads response.code in onResponse2 instead.
            @Override
            protected void onSuccess(BaseUser t) {

            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {
                // Example: code 2 logs the reply, calls onBindCancelled then onOpenTimeout, and
                // then falls through to onBindFailed with response.msg below.
                if (response.code == 2) {
                    LrLogger.getInstance().log("Third Login", "成功:" + response.toString());
                    listener.onBindCancelled();
                    listener.onOpenTimeout();
                } else if (response.code == 1) {
                    // Code 1 is the only branch that returns before onBindFailed. The save and its
                    // closing onBindComplete call are handed to ThreadPoolProxyFactory rather than
                    // run on this callback's thread.
                    ThreadPoolProxyFactory.getInstance().execute(() -> saveUserInfo(response,listener));
                    return;
                } else {
                    // Any code other than 1 or 2 calls the same two methods as code 2, but in
                    // reverse order: onOpenTimeout first, then onBindCancelled.
                    LrLogger.getInstance().log("Third Login", "失败:" + response.toString());
                    listener.onOpenTimeout();
                    listener.onBindCancelled();
                }
                // Reached for every code except 1, so the listener gets the cancel and timeout
                // calls and then a failure carrying the server's message.
                listener.onBindFailed(response.msg);
            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                // After the base handling, this only logs and cancels; unlike bindAccount, no
                // failure message is passed to the listener here.
                super.onResponse(response);
                LrLogger.getInstance().log("Third Login", "失败:" + response.toString());
                listener.onBindCancelled();
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                listener.onBindCancelled();
            }

            // Builds a fresh User by copying each field of response.data.user one by one, with the
            // token taken from response.data. The other flows reuse response.user directly.
            private void saveUserInfo(ResultResponse<BaseUser> response, OnOPenFinishedListener listener) {
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }

                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }

                User user = new User();
                user.setToken(response.data.token);
                user.setUid(response.data.user.getUid());
                user.setName(response.data.user.getName());
                user.setPhone(response.data.user.getPhone());
                user.setPoints(response.data.user.getPoints());
                user.setProvince(response.data.user.getProvince());
                user.setSex(response.data.user.getSex());
                // The stored header is the server's value prefixed with the fixed host base, so a
                // relative path such as a/b.jpg becomes that base followed by a/b.jpg.
                user.setHeader("http://www.host.example:81/" + response.data.user.getHeader());
                user.setHospital(response.data.user.getHospital());
                user.setTitle(response.data.user.getTitle());
                user.setLock(response.data.user.getLock());
                user.setLrSaasToken(response.data.user.getLrSaasToken());
                user.setStatus(response.data.user.getStatus());
                user.setIntro(response.data.user.getIntro());
                user.setDepartment(response.data.user.getDepartment());
                user.setBrief(response.data.user.getBrief());
                user.setAttention_count(response.data.user.getAttention_count());
                user.setBe_attention_count(response.data.user.getBe_attention_count());
                // The full User is inserted first, so the summary row below can copy the already
                // prefixed header.
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                // The uid also becomes this summary row's id.
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                // user_id is written only after both inserts, just before onBindComplete tells the
                // listener the account is ready.
                SPUtils.put(APP.context, "user_id", user.getUid());

                listener.onBindComplete();
            }
        });
    }

    /**
     * Binds a phone to a third-party account. Only the network is checked first; the unionid and
     * phone go to the server as given. Success saves through the executor and then calls
     * onBindComplete, onResponse cancels and passes response.msg, and a network failure only
     * cancels.
     */
    @Override
    public void bindAccount(String phone, int type, String unionid, final OnBindListener listener, CompositeSubscription compositeSubscription) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onBindFailed(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        // The unionid, the phone and the type, as a decimal string, are encrypted together for the
        // bind call.
        Observable<ResultResponse<BaseUser>> accountphoneresponseCall = Network.getLoginApi().bindAccount(HttpUtils.encryptUnionidPhoneType(unionid, phone, String.valueOf(type)));
        subscribe(compositeSubscription, accountphoneresponseCall, new SubscriberCallBack<BaseUser>() {

            @Override
            protected void onSuccess(BaseUser response) {
                LrLogger.getInstance().log("BindThirdLogin", "成功:" + response.toString());
                // The whole save, including onBindComplete at its end, runs through
                // ThreadPoolProxyFactory, not on the main-thread callback.
                ThreadPoolProxyFactory.getInstance().execute(() -> saveUserInfo(response, listener));

            }

            // Empty: this flow acts in onSuccess and onResponse instead.
            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                LrLogger.getInstance().log("BindThirdLogin", "失败:" + response.toString());
                // onBindCancelled comes before onBindFailed, so the listener can end its loading
                // state before showing the message.
                listener.onBindCancelled();
                listener.onBindFailed(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                listener.onBindCancelled();
            }

            private void saveUserInfo(BaseUser response, OnBindListener listener) {
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }

                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }

                // The User inside the response is changed in place. It gets the token from the
                // outer BaseUser and the host prefix on its header before it is inserted.
                User user = response.user;
                user.setToken(response.token);
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                SPUtils.put(APP.context, "user_id", user.getUid());
                listener.onBindComplete();
            }
        });
    }

    /**
     * Checks a phone with the account value. Being offline, a phone that RegularUtils rejects, or
     * an empty account each calls onPhoneChecked with a message and sends nothing.
     */
    @Override
    public void checkPhone(String phone, String account, int type, OnChekdephoneFinishedListener listener, CompositeSubscription subscription) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onPhoneChecked(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        if (!RegularUtils.isPhoneNumber(phone)) {
            listener.onPhoneChecked("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            listener.onPhoneChecked("请输入验证码");
            return;
        }
        // This call's reply has no typed payload, so the subscriber is parameterised on
        // ResultResponse itself.
        Observable<ResultResponse> resultResponseCall = Network.getLoginApi().checkPhone(HttpUtils.encryptPhoneCodeType(phone, account, String.valueOf(type)));
        subscribe(subscription, resultResponseCall, new SubscriberCallBack<ResultResponse>() {
            // Empty: the outcome depends on both type and response.code, which are read in
            // onResponse2.
            @Override
            protected void onSuccess(ResultResponse response) {

            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // Type 3: code 1 calls onCheckError, and any other code calls onCheckFailure.
                if (type == 3) {
                    // type comes from the method argument captured by this anonymous subscriber,
                    // so one instance serves only the type it was created with.
                    if (response.code == 1) {
                        Logger.d("成功", response.toString());
                        listener.onCheckError();
                    } else {
                        listener.onCheckFailure();
                    }
                } else if (response.code == 1) {
                    // For every type other than 3, a checked code calls onPhoneNotFound; a refused
                    // one is left to onResponse, which shows the server's message.
                    listener.onPhoneNotFound();
                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // A network failure is reported as onCheckTimeout, with no message.
                listener.onCheckTimeout();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                Logger.d("失败", response.toString());
                // onCheckTimeout is called before onPhoneChecked, so the listener gets the
                // server's message after its timeout handling.
                listener.onCheckTimeout();
                listener.onPhoneChecked(response.msg);
            }


        });
    }

    //第三方注册和绑定手机
    @Override
    public void bindThirdParty(String phone, String account, int type, String pwd, String confirm, String province, String unionid, final OnThirdBindListener listener, CompositeSubscription subscription) {

        // The checks run in this order and stop at the first failure: network, empty password,
        // password different from confirm, empty account. The phone, province and unionid are not
        // checked here. Example: pwd abc123 with confirm abc124 stops at the mismatch message.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onThirdBindFailed(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            listener.onThirdBindFailed("请输入密码");
            return;
        }

        if (!pwd.equals(confirm)) {
            listener.onThirdBindFailed("您输入的两次密码不同");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            listener.onThirdBindFailed("请输入用户名");
            return;
        }

        // The unionid, phone, account, type as a decimal string, password and province are
        // encrypted together into one register-and-bind request.
        Observable<ResultResponse<BaseUser>> accountPhonePwdResponseCall = Network.getLoginApi().registerAndBind(HttpUtils.encryptUnionidPhoneAccountTypePasswordProvince(unionid, phone, account, String.valueOf(type), pwd, province));
        subscribe(subscription, accountPhonePwdResponseCall, new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onSuccess(BaseUser response) {
                // Both tables are ensured on the callback thread before the save is handed to the
                // executor, so saveUserInfo below does not repeat the check.
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }

                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }
                // onThirdBindComplete is called at the end of saveUserInfo, so it runs on the
                // executor's thread.
                ThreadPoolProxyFactory.getInstance().execute(()-> saveUserInfo(response,listener));
            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                LrLogger.getInstance().log("RegistThirdLogin", "失败：" + response.toString());
                // Cancels first, then reports the server's message through onThirdBindFailed.
                listener.onThirdBindCancelled();
                listener.onThirdBindFailed(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                listener.onThirdBindCancelled();
            }

            private void saveUserInfo(BaseUser response, OnThirdBindListener listener) {
                // The same steps as the other save paths: copy the token, prefix the header,
                // insert both rows, store user_id, then notify.
                User user = response.user;
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                user.setToken(response.token);
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);

                SPUtils.put(APP.context, "user_id", user.getUid());
                listener.onThirdBindComplete();
            }
        });
    }


    //登录
    @Override
    public void login(String username, String password, final OnLoginFinishedListener listener, CompositeSubscription compositeSubscription) {

        // The checks go in this order: network, username, password present, then password length,
        // and each failure goes to a different listener method. An offline device goes to
        // onLoginAccountError, the same method used for the server's message.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onLoginAccountError(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        if (TextUtils.isEmpty(username)) {
            listener.onLoginFailed("用户名不为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            listener.onLoginError("请输入密码");
            return;
        }
        // Both ends of the range are inclusive: lengths 6 and 18 pass, while 5 or 19 calls
        // onLoginError.
        if (password.length() < 6 || password.length() > 18) {
            listener.onLoginError("您输入的密码格式不正确");
            return;
        }

        // Username and password are encrypted together for the login call.
        Observable<ResultResponse<BaseUser>> call = Network.getLoginApi().login(HttpUtils.encryptAccountPassword(username, password));
        subscribe(compositeSubscription, call, new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onSuccess(BaseUser baseUser) {
                // Only the save is queued here; onLoginComplete is called later from inside
                // saveUserInfo on the executor's thread.
                ThreadPoolProxyFactory.getInstance().execute(()-> saveUserInfo(baseUser,listener));
            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                LrLogger.getInstance().log("login", "失败:" + response.toString());
                // onLoginCancelled comes first. In LoginPresenterImpl it hides loading and calls
                // view.onLoginSuccess, and only then is the server's message shown through
                // onLoginAccountError.
                listener.onLoginCancelled();
                listener.onLoginAccountError(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // A network failure only cancels and passes no message to the listener.
                listener.onLoginCancelled();
            }

            private void saveUserInfo(BaseUser response, OnLoginFinishedListener listener) {
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }

                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }

                User user = response.user;
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                user.setToken(response.token);
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                // The uid also becomes this summary row's id, as in every other save path.
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setUid(user.getUid());
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                // user_id is written before onLoginComplete, so the listener can read it from
                // preferences when notified.
                SPUtils.put(APP.context, "user_id", user.getUid());
                listener.onLoginComplete();
            }
        });
    }

    //走注册流程,重置密码
    @Override
    public void resetPassword(String phone, String pwd, final OnRegisPwdFinishedListener listener, CompositeSubscription subscription) {
        // Only the network and an empty pwd are checked; the phone is sent as given. It calls
        // registerNew with the phone and password.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onPasswordFailed(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            listener.onPasswordFailed("密码不为空");
            return;
        }

        Observable<ResultResponse<BaseUser>> accountaResetpwd = Network.getLoginApi().registerNew(HttpUtils.encryptPhonePassword(phone, pwd));
        subscribe(subscription, accountaResetpwd, new SubscriberCallBack<BaseUser>() {

            // Unlike login, the save runs directly in this callback, on the main thread chosen by
            // subscribe, before onPasswordComplete.
            @Override
            protected void onSuccess(BaseUser response) {
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }
                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }

                User user = response.user;
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                user.setToken(response.token);
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                SPUtils.put(APP.context, "user_id", user.getUid());
                listener.onPasswordComplete();
            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                Logger.d("失败", response.toString());
                // Cancels first, then reports the server's message through onPasswordFailed.
                listener.onPasswordCancelled();
                listener.onPasswordFailed(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                listener.onPasswordCancelled();
            }


        });
    }

    @Override
    public void changePassword(String phone, String pwd, String smscode, final OnRegisPwdFinishedListener listener, CompositeSubscription compositeSubscription) {
        // There is no network check here. An empty pwd calls onPasswordError and then
        // onPasswordCancelled, and no request is made.
        if (TextUtils.isEmpty(pwd)) {
            listener.onPasswordError("请输入密码");
            listener.onPasswordCancelled();
            return;
        }
        // Only the phone and the new password are encrypted for the reset call.
        Observable<ResultResponse<BaseUser>> accountaResetpwd = Network.getLoginApi().resetPassword(HttpUtils.encryptPhoneNewPassword(phone, pwd));
        subscribe(compositeSubscription, accountaResetpwd, new SubscriberCallBack<BaseUser>() {

            @Override
            protected void onSuccess(BaseUser response) {
                // The save runs on the callback thread, as in resetPassword, so onPasswordComplete
                // is called on the main thread.
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }

                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }
                User user = response.user;
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                user.setToken(response.token);
                userBeanDao.insert(user);

                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                SPUtils.put(APP.context, "user_id", user.getUid());

                listener.onPasswordComplete();
            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                LrLogger.getInstance().log("ResetPwd", "失败:" + response.toString());
                // The same pair of calls as resetPassword's onResponse, but the failure goes to
                // LrLogger instead of Logger.
                listener.onPasswordCancelled();
                listener.onPasswordFailed(response.msg);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                listener.onPasswordCancelled();
            }


        });
    }

    //走注册流程,注册
    @Override
    public void register(String phone, String name, String pwd, String confirm, String code, final OnRegistFinishedListener listener, CompositeSubscription subscription) {

        // The checks run in this order: network, name length 6 to 18 inclusive, non-empty pwd,
        // non-empty confirm, pwd length 6 to 18, then confirm equal to pwd. A null name throws
        // NullPointerException at the length check.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            listener.onRegisterNetworkError(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        // Example: a 5-character name fails here through onRegisterFailed even when both passwords
        // are empty, because the name is checked first.
        if (name.length() < 6 || name.length() > 18) {
            listener.onRegisterFailed("请输入由6 - 16位数字、字母组成的用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            listener.onRegisterError("密码不为空");
            return;
        }

        if (TextUtils.isEmpty(confirm)) {
            listener.onRegisterCodeError("请确认密码");
            return;
        }

        if (pwd.length() < 6 || pwd.length() > 18) {
            listener.onRegisterError("请输入6-16位格式密码");
            return;
        }

        if (!confirm.equals(pwd)) {
            listener.onRegisterCodeError("两次填写的密码不相同哦");
            return;
        }

        // phone, pwd, name and code are passed to the encryption helper in that order.
        Observable<ResultResponse<BaseUser>> accountphoneresponseCall = Network.getLoginApi().register(HttpUtils.encryptPhonePasswordAccountProvince(phone, pwd, name, code));
        subscribe(subscription, accountphoneresponseCall, new SubscriberCallBack<BaseUser>() {

            // The save runs on the callback thread, as in resetPassword, and ends with
            // onRegisterComplete.
            @Override
            protected void onSuccess(BaseUser response) {
                if (!userBeanDao.isTableExist()) {
                    userBeanDao.createTable();
                }
                if (!allUserInfoBeanDao.isTableExist()) {
                    allUserInfoBeanDao.createTable();
                }
                User user = response.user;
                user.setHeader("http://www.host.example:81/" + user.getHeader());
                user.setToken(response.token);
                userBeanDao.insert(user);
                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoBeanDao.insert(allUserInfo);
                SPUtils.put(APP.context, "user_id", user.getUid());
                listener.onRegisterComplete();
            }

            @Override
            protected void onResponse2(ResultResponse<BaseUser> response) {

            }

            @Override
            protected void onResponse(ResultResponse<BaseUser> response) {
                super.onResponse(response);
                Logger.d("失败", response.toString());
                listener.onRegisterCancelled();
                // A server refusal goes to onRegisterNetworkError, the same method used for the
                // offline case, and comes after onRegisterCancelled.
                listener.onRegisterNetworkError(response.msg);
            }


            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                // A network failure only cancels and passes no message.
                listener.onRegisterCancelled();
            }
        });
    }

    /**
     * Adds the request to the caller's composite, or to the shared one below when none is given.
     */
    private void subscribe(CompositeSubscription composite, Observable observable, Subscriber subscriber) {
        // With a caller's composite, the caller owns the subscription, and unsubscribing that
        // composite stops the request and its callbacks.
        if (composite == null) {
            subscribe(observable, subscriber);
            return;
        }
        // The request runs on the Rx IO scheduler and the subscriber on the Android main thread,
        // so listener calls made directly in callbacks reach the UI thread.
        composite.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Requests without a caller's composite go through this method. The composite is created
     * lazily, so these subscriptions accumulate in the same instance.
     */
    public void subscribe(Observable observable, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Uses the same scheduling as the composite path: IO for the request, the main thread for
        // the subscriber.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

}
