/*
 * Drives the login screen by sending encoded requests through Network.getLoginApi() and reacting
 * to each reply in a SubscriberCallBack. Most public methods first check connectivity and the
 * user's input, then show a loading state before making the request. A successful login hands the
 * returned user to a thread-pool task. That task creates the user and all-user-info tables if they
 * are missing, inserts the user and a summary row, stores the uid under "user_id" in preferences,
 * and calls view.onLoginSuccess. Failure paths mostly call view.initUserInfo and hide the loading
 * state.
 */
package com.allezo.test720.allezo.presenter;

import android.text.TextUtils;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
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
import com.allezo.test720.allezo.model.BaseMsg;
import com.allezo.test720.allezo.model.BaseUser;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.view.ISimpleLoginView;

public class ILoginPersenter extends BasePresenter<ISimpleLoginView> {


    /**
     * Both DAOs are fetched from APP once, when the presenter is built, and are shared by saveUser
     * and the anonymous saveResponse, so every insert targets the same tables.
     */
    UserBeanDao userDao = APP.getUserBeanDao();
    AllUserInfoBeanDao allUserInfoDao = APP.getAllUserInfoBeanDao();

    public ILoginPersenter(ISimpleLoginView view) {
        super(view);
    }

    /**
     * Logs in with a third-party union ID and a login type. The type is sent as its decimal string
     * (2 becomes "2") together with the ID in one encoded parameter.
     */
    public void verifyCodeWithUnionId(int type, String unionID) {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // The loading state is shown before the empty-ID check, so that branch must hide it again
        // before returning.
        view.showLoading("验证code 中");
        if (TextUtils.isEmpty(unionID)) {
            view.showMessage("unionID=null");
            view.hideLoading();
            return;
        }
        // onSuccess is left empty here; outcomes are handled in onResponse2 according to the
        // response code.
        addSubscription(Network.getLoginApi().loginThirdParty(HttpUtils.encryptUnionidType(unionID, String.valueOf(type))), new SubscriberCallBack<BaseUser>() {

            @Override
            protected void onSuccess(BaseUser entry) {

            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                // Code 2 and every code other than 1 take the same reset path: clear user info,
                // hide loading, show the server message. Code 2 (no phone bound yet) then goes on
                // to bind one.
                if (entry.code == 2) {
                    // showTip receives the same msg that is passed to showMessage.
                    view.initUserInfo();
                    view.hideLoading();
                    view.showMessage(entry.msg);
                    view.showTip(entry.msg);
                    return;
                }

                 // Only code 1 counts as a login. The loading text changes and the payload is
                 // saved on the thread pool rather than in this callback.
                 if(entry.code == 1) {
                    view.showLoading("验证成功");
                    ThreadPoolProxyFactory.getInstance().execute(()-> saveResponse(entry));
                }else {
                     view.initUserInfo();
                     view.hideLoading();
                     view.showMessage(entry.msg);
                 }
            }

            // The base handling runs first, then user info is reset and loading hidden; each of
            // the five login requests that override onNetworkFailure does the same.
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.initUserInfo();
                view.hideLoading();
            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);
                view.initUserInfo();
                view.hideLoading();
            }



            /*****
             * 保存第三方登录过返回的数据
             */
            private void saveResponse(ResultResponse entry) {
                // Table existence is checked before every insert, so the first login on a fresh
                // database still finds both tables.
                if (!userDao.isTableExist()) {
                    userDao.createTable();
                }
                if (!allUserInfoDao.isTableExist()) {
                    allUserInfoDao.createTable();
                }
                User user = new User();
                // Fields are copied one by one from the BaseUser payload into a new User. The
                // token comes from the outer response and everything else from its nested user.
                user.setToken(((BaseUser) entry.data).token);
                user.setUid(((BaseUser) entry.data).user.getUid());
                user.setName(((BaseUser) entry.data).user.getName());
                user.setPhone(((BaseUser) entry.data).user.getPhone());
                user.setPoints(((BaseUser) entry.data).user.getPoints());
                user.setProvince(((BaseUser) entry.data).user.getProvince());
                user.setSex(((BaseUser) entry.data).user.getSex());
                // The stored header is the server-relative path prefixed with a fixed base
                // address, so a view can load it as a full address.
                user.setHeader("http://www.heart-app.example:81/" + ((BaseUser) entry.data).user.getHeader());
                user.setHospital(((BaseUser) entry.data).user.getHospital());
                user.setTitle(((BaseUser) entry.data).user.getTitle());
                user.setLock(((BaseUser) entry.data).user.getLock());
                user.setLrSaasToken(((BaseUser) entry.data).user.getLrSaasToken());
                user.setStatus(((BaseUser) entry.data).user.getStatus());
                user.setIntro(((BaseUser) entry.data).user.getIntro());
                user.setDepartment(((BaseUser) entry.data).user.getDepartment());
                user.setBrief(((BaseUser) entry.data).user.getBrief());
                user.setAttention_count(((BaseUser) entry.data).user.getAttention_count());
                user.setBe_attention_count(((BaseUser) entry.data).user.getBe_attention_count());
                userDao.insert(user);
                // The summary row repeats name, uid and header, and its id is the uid as a Long. A
                // uid of 42, for example, gives id 42L, so id and uid hold the same value.
                AllUserInfo allUserInfo = new AllUserInfo();
                allUserInfo.setName(user.getName());
                allUserInfo.setUid(user.getUid());
                allUserInfo.setId(Long.valueOf(user.getUid()));
                allUserInfo.setHeader(user.getHeader());
                allUserInfoDao.insert(allUserInfo);
                // The preference write and onLoginSuccess come only after both inserts have
                // returned. If either insert throws, neither of them happens.
                SPUtils.put(APP.context, "user_id", user.getUid());
                view.onLoginSuccess();
            }
        });
    }

    /**
     * Restores a session from a stored token without user input; the token is encoded by HttpUtils
     * before it is sent.
     */
    public void loginByToken(String token) {
        // This uses if/else instead of an early return, but with the same effect: no request is
        // made without a network.
        if (!NetUtils.isNetworkAvailable(APP.context)) {

            view.showMessage(APP.getInstance().getString(R.string.current_network_diable));
        } else {

            view.showLoading(APP.getInstance().getString(R.string.login_now));
            addSubscription(Network.getLoginApi().loginByToken(HttpUtils.encryptLoginToken(token)), new SubscriberCallBack<BaseUser>() {
                @Override
                protected void onNetworkFailure() {
                    super.onNetworkFailure();
                    view.initUserInfo();
                    view.hideLoading();
                }

                @Override
                protected void onSuccess(BaseUser response) {
                    view.showLoading(APP.getInstance().getString(R.string.login_success));
                    // saveUser runs on the pool; the login_success text stays on screen until the
                    // view handles onLoginSuccess.
                    ThreadPoolProxyFactory.getInstance().execute(() -> saveUser(response));
                }

                @Override
                protected void onResponse2(ResultResponse entry) {

                }

                @Override
                protected void onResponse(ResultResponse entity) {
                    // After the reset, the server's msg is shown so the user sees why the login
                    // was refused.
                    super.onResponse(entity);
                    view.hideLoading();
                    view.initUserInfo();
                    view.showMessage(entity.msg);
                }
            });

        }
    }

    /**
     * Password login. The phone must pass RegularUtils.isPhoneNumber and the password must be 6 to
     * 18 characters long before any request goes out.
     */
    public void loginWithPhone(String phone, String code) {
        //校验参数
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        } else if (!RegularUtils.isPhoneNumber(phone)) {
            view.showMessage("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(code)) {
            view.showMessage("请输入密码");
            return;
        } else if (code.length() < 6 || code.length() > 18) {
            view.showMessage("您输入的密码格式不正确");
            return;
        } else {
            // Loading is shown only after every check passes, so the early returns above need no
            // hideLoading.
            view.showLoading("登陆中");
        }

        addSubscription(Network.getLoginApi().loginByPassword(HttpUtils.encryptPhonePassword(phone, code)), new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.initUserInfo();
                view.hideLoading();
            }

            @Override
            protected void onSuccess(BaseUser response) {
                view.showLoading(APP.getInstance().getString(R.string.login_success));
                ThreadPoolProxyFactory.getInstance().execute(() -> saveUser(response));

            }

            @Override
            protected void onResponse2(ResultResponse entry) {

            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);
                view.hideLoading();
                view.initUserInfo();
                view.showMessage(entity.msg);
            }
        });
    }

    /**
     * Checks a phone verification code for the given type. On success it hands phone, code and
     * type back to the view through showSavedAccount instead of logging in.
     */
    public void checkPhoneVerCode(String phone, String code,final int type) {
        //校验参数
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        // Logging happens before validation, so numbers that fail the phone check are logged too.
        LrLogger.getInstance().log("checkVerCodeWithPhone","phone"+phone);
        if (!RegularUtils.isPhoneNumber(phone)) {
            view.showMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.showMessage("请输入验证码");
            return;
        }

        view.showLoading("正在校验该手机号...");
        addSubscription(Network.getLoginApi().checkPhone(HttpUtils.encryptPhoneCodeType(phone, code, String.valueOf(type))), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.initUserInfo();
                view.hideLoading();
            }

            @Override
            protected void onSuccess(ResultResponse s) {

            }

            // Only type 1 is acted on here; for other types this callback does nothing. With code
            // 1 the loading state stays up while the view receives the credentials.
            @Override
            protected void onResponse2(ResultResponse response) {
                if(type==1){
                    if(response.code==1){
                        view.showLoading("验证成功！");
                        view.showSavedAccount(phone,code,type);
                    }else{
                        view.initUserInfo();
                        view.hideLoading();
                    }
                }
            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);
                view.initUserInfo();
                view.showMessage(entity.msg);
            }
        });
    }

    /**
     * Logs in through loginByCode with account and password. Unlike loginWithPhone, neither value
     * is format-checked; only the network is checked.
     */
    public void loginWithAccount(String account, String password) {

        //校验参数
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showMessage(APP.getContext().getString(R.string.current_network_diable));
            return;
        } else {
            view.showLoading("登陆中");
        }

        addSubscription(Network.getLoginApi().loginByCode(HttpUtils.encryptPhoneCode(account, password)), new SubscriberCallBack<BaseUser>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.initUserInfo();
                view.hideLoading();
            }

            @Override
            protected void onSuccess(BaseUser response) {
                view.showLoading(APP.getInstance().getString(R.string.login_success));
                ThreadPoolProxyFactory.getInstance().execute(() -> saveUser(response));

            }

            @Override
            protected void onResponse2(ResultResponse entry) {

            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);
                view.hideLoading();
                view.initUserInfo();
                view.showMessage(entity.msg);
            }
        });
    }

    /**
     * Used by the three direct login methods. Unlike saveResponse, it stores the received User
     * object itself after prefixing its header path and copying in the response token.
     */
    private void saveUser(BaseUser response) {
        if (!userDao.isTableExist()) {
            userDao.createTable();
        }
        if (!allUserInfoDao.isTableExist()) {
            allUserInfoDao.createTable();
        }
        User user = response.user;
        // The header is rewritten on the response's own object, so anything still holding
        // response.user sees the prefixed path.
        user.setHeader("http://www.heart-app.example:81/" + user.getHeader());
        user.setToken(response.token);
        userDao.insert(user);
        AllUserInfo allUserInfo = new AllUserInfo();
        allUserInfo.setName(user.getName());
        allUserInfo.setId(Long.valueOf(user.getUid()));
        allUserInfo.setUid(user.getUid());
        allUserInfo.setHeader(user.getHeader());
        allUserInfoDao.insert(allUserInfo);
        SPUtils.put(APP.context, "user_id", user.getUid());
        view.onLoginSuccess();
    }

    /**
     * Links a SaaS account to the current session. token, user and userBeanDao are not declared in
     * this class, so they are inherited from BasePresenter. An empty token returns silently, while
     * an empty name or password shows a message; there is no network check.
     */
    public void bindLrSaasAccount(String userName, String pwd) {

        // "".equals(token) is false for null, so a null token passes this check and reaches the
        // request.
        if ("".equals(token)) {
            return;
        }
        if ("".equals(userName)) {
            view.showMessage("请输入账号!");
            return;
        }
        if ("".equals(pwd)) {
            view.showMessage("请输入密码!");
            return;
        }

        addSubscription(Network.getLoginApi().authSaas(HttpUtils.encryptSaasCredentials(userName, pwd, token)), new SubscriberCallBack<BaseMsg>() {

            @Override
            protected void onSuccess(BaseMsg entry) {
                // The returned LrSaasToken is set on the inherited user and persisted with
                // updateUser before the view is told, so later SaaS requests that read
                // user.getLrSaasToken() get the new value.
                user.setLrSaasToken(entry.getLrSaasToken());
                userBeanDao.updateUser(user);
                view.onLoginSuccess();
            }

            @Override
            protected void onResponse2(final ResultResponse entry) {
                view.showMessage(entry.msg);
            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);
                view.initUserInfo();

            }
        });
    }
}
