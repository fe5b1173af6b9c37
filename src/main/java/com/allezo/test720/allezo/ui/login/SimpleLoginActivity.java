/*
 * Login screen that offers phone login on two tabs, QQ and WeChat sign-in, and a one-tap
 * authorization login, each of them driven through an ILoginPersenter. A click in onViewClicked
 * disables the buttons through the handler, starts one path, and re-enables them after 1.5 s or
 * when a callback ends. Presenter results come back through the ISimpleLoginView methods. Every
 * successful login or bind ends in loginIm, which signs in to the IM client with a name built from
 * the stored user, opens UserMainActivity and finishes. openUid and thirdType carry a third-party
 * identity into the later phone bind in showTip and onActivityResult.
 */
package com.allezo.test720.allezo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.db.DemoDBManager;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.JVerifyHelper;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.presenter.ILoginPersenter;
import com.allezo.test720.allezo.ui.login.login.CodeLoginActivity;
import com.allezo.test720.allezo.ui.login.login.IPresenter.LoginInteractor;
import com.allezo.test720.allezo.ui.login.login.IPresenter.LoginInteractorImpl;
import com.allezo.test720.allezo.ui.login.login.LoginFragment;
import com.allezo.test720.allezo.ui.login.login.RegisterActivity;
import com.allezo.test720.allezo.ui.login.login.ResetPasswordActivity;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.allezo.test720.allezo.ui.usermode.adapter.MarkPagerAdapterH;
import com.allezo.test720.allezo.view.ISimpleLoginView;
import com.allezo.test720.allezo.widget.view.NoSrcollViewPage;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleLoginActivity extends BaseMvpActivity implements ISimpleLoginView {

    int selectedTab = 0;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    NoSrcollViewPage mViewPager;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.QQ)
    LinearLayout QQ;
    @BindView(R.id.WX)
    LinearLayout WX;
    /**
     * One LoginFragment per tab, in tab order; onViewClicked reads indexes 0 and 1, so the tab
     * list must have at least two entries.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Used as the Context for starting other screens; onDestroy clears it, so the QQ and WeChat
     * paths and onResume set it again before use.
     */
    public SimpleLoginActivity activity = null;

    /**
     * Obtained in initView; the default branch of onActivityResult forwards to it, which is how QQ
     * and WeChat results reach authListener.
     */
    private UMShareAPI shareApi;
    // The third-party login in progress (QQ openid type 1, WeChat unionid type 2), kept for
    // binding a phone to it.
    private String openUid;
    private int thirdType;
    /**
     * Message codes: 1 enables the QQ row, WeChat row and next button, 2 disables them, and 3
     * shows msg.obj as a toast. Because callbacks post here, changes from other threads reach the
     * views on this handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://可以点击了
                    WX.setEnabled(true);
                    QQ.setEnabled(true);
                    btnNext.setEnabled(true);
                    LrLogger.getInstance().log("SimpleLoginActivity", "update current user nick fail");
                    break;
                case 2://不可以点击

                    WX.setEnabled(false);
                    QQ.setEnabled(false);
                    btnNext.setEnabled(false);
                    break;
                case 3://提示错误信息
                    // String.valueOf turns a null obj into the text "null" instead of throwing.
                    String msgstr = String.valueOf(msg.obj);
                    showToast(msgstr);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Builds a LoginFragment and a tab for each title from ModelUtils.getLoginTabs, and hands the
     * adapter the same fragments list that onViewClicked later reads from.
     */
    private void setupTabs() {
        //tab设置
        List<String> tabs1 = ModelUtils.getLoginTabs();

        this.tabs.setTabMode(TabLayout.MODE_FIXED);
        for (String string : tabs1) {
            //添加fragment
            LoginFragment popularSongListFragment = LoginFragment.newInstance(string);
            fragments.add(popularSongListFragment);
            this.tabs.addTab(this.tabs.newTab().setText(string));


        }
        //设置tabLayout的pager，并且viewpense连用
        MarkPagerAdapterH mPageAdapter = new MarkPagerAdapterH(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
        btnNext.setText(getString(R.string.btn_confirm));
        // Setting the limit to the number of tabs keeps every page alive, so the phone and
        // password fields on the unseen tab stay readable.
        mViewPager.setOffscreenPageLimit(tabs1.size());

        this.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab选中
                mViewPager.setCurrentItem(tab.getPosition());
                // Tab 0 shows the confirm label and any other tab shows "next", matching
                // onViewClicked: tab 1 calls requestLogin, while every other tab logs in through
                // loginWithPhone with the fragment at index 0.
                btnNext.setText(tab.getPosition() ==0 ? getString(R.string.btn_confirm) :getString(R.string.next) );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // consumeTouch always returns true, so the pager swallows every touch and cannot be
        // swiped; pages change only when a tab is selected.
        mViewPager.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));


    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }


    /**
     * Shared by QQ and WeChat sign-in. Cancel and error re-enable the buttons, and completion
     * hands the third-party id to the presenter.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            enableLoginButtons();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                LrLogger.getInstance().log("SimpleLoginActivity", "xxxxxx key = " + key);
            }
            LrLogger.getInstance().log("SimpleLoginActivity", "data:" + map.get("openid"));
            LrLogger.getInstance().log("SimpleLoginActivity", "data:" + map.keySet());
            if (map != null) {
                // The assignments inside the arguments record thirdType and openUid before the
                // presenter call: QQ gives openid with type 1, and any other platform gives
                // unionid with type 2. showTip and onActivityResult bind with that same pair.
                if (share_media == SHARE_MEDIA.QQ) {
                    ((ILoginPersenter) presenter).verifyCodeWithUnionId(thirdType = 1, openUid = map.get("openid"));
                } else {
                    ((ILoginPersenter) presenter).verifyCodeWithUnionId(thirdType = 2, openUid = map.get("unionid"));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("发生错误:"+throwable.getMessage());

            enableLoginButtons();
        }
    };


    /**
     * The handler is null after onDestroy, which late callbacks can reach. hasMessages(1) stops
     * the timeout and a callback that fire together from queuing two enable messages.
     */
    private void enableLoginButtons() {
        Handler h = handler;
        if (h != null && !h.hasMessages(1)) {
            h.sendEmptyMessage(1);
            LrLogger.getInstance().log("SimpleLoginActivity", "update current user nick fail");
        }

    }

    /**
     * Same de-duplication for message 2; there is no null check, so this runs only from
     * onViewClicked.
     */
    private void disableLoginButtons() {
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Loads the User stored under the saved "user_id" and signs in to the IM client as "LrUser"
     * plus the uid, so uid 42 gives "LrUser42". On success, or on an "already logged in" error, it
     * loads groups and conversations, sets the push nickname, refreshes the profile and opens the
     * main screen. Any other error hides the loading dialog and shows the message.
     */
    private void loginIm() {
        // Posted to the main handler because callers such as onBindSuccess from result callbacks
        // may not be on the main thread.
        APP.getMainHandler().post(() -> SimpleLoginActivity.this.showLoginProgress());
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context
                , "user_id", ""));
        final String name = user.getName();
        final String username = "LrUser" + user.getUid();
        final String pwd = "IM_PASSWORD_PLACEHOLDER";


        DemoDBManager.getInstance().closeDB();
        //保存用户名
        DemoHelper.getInstance().setCurrentUserName(username);
        LrLogger.getInstance().log("SimpleLoginActivity", "EMClient.getmInstance().login");
        EMClient.getInstance().login(username, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LrLogger.getInstance().log("SimpleLoginActivity", "login: onSuccessGroupList");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                if (!EMClient.getInstance().pushManager().updatePushNickname(name.trim())) {
                    LrLogger.getInstance().log("SimpleLoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().refreshCurrentUser();
                enableLoginButtons();
                // runOnUiThread puts the screen change on the main thread whichever thread the IM
                // client calls back on: hide loading, start UserMainActivity from activity, then
                // finish.
                runOnUiThread(this::handleNickFailure);
            }

            private void handleNickFailure() {
                hideLoading();
                LrLogger.getInstance().log("SimpleLoginActivity", "update current user nick fail");
                UserMainActivity.start(activity);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                LrLogger.getInstance().log("SimpleLoginActivity", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                LrLogger.getInstance().log("SimpleLoginActivity", "login: onError: " + code);
                // This error text is matched exactly; it means a session already exists, so the
                // success steps run instead of the retry path.
                if ("User is already login".equals(message)) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    if (!EMClient.getInstance().pushManager().updatePushNickname(
                            name.trim())) {
                        LrLogger.getInstance().log("SimpleLoginActivity", "update current user nick fail");
                    }
                    DemoHelper.getInstance().getUserProfileManager().refreshCurrentUser();
                    enableLoginButtons();
                    runOnUiThread(this::handleLoginSuccess);
                } else {
                    APP.getMainHandler().post(this::handleRetry);
                    // The error text travels as message 3 so the toast is shown from the handler;
                    // after onDestroy the handler is null and the send is skipped.
                    Message message1 = new Message();
                    message1.what = 3;
                    message1.obj = message;
                    Handler h = handler;
                    if (h != null) {
                        h.sendMessage(message1);
                    }
                }
            }

            private void handleLoginSuccess() {
                hideLoading();
                UserMainActivity.start(activity);
                finish();
            }

            private void handleRetry() {
                hideLoading();
                enableLoginButtons();
            }
        });
    }

    private void showLoginProgress() {

        showLoading(getString(R.string.login_now));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_simple_login_activty);
    }

    @Override
    public void showRegistError(String msg) {

    }

    /**
     * Hides loading and opens ResetPasswordActivity for the given mobile with 1; the password and
     * failure count are not used.
     */
    @Override
    public void showSavedAccount(String mobile, String password, int checkLoginFailedCount) {
        hideLoading();
        ResetPasswordActivity.start(activity, mobile, 1);
    }

    /**
     * setupTabs needs the bound views. Any stored WeChat authorization is deleted before the share
     * config is applied.
     */
    @Override
    public void initView() {
        activity = this;
        setupTabs();
        shareApi = UMShareAPI.get(APP.context);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        shareApi.setShareConfig(config);
    }

    /**
     * Starts registration for a result and passes the failure count through.
     */
    public void openRegister(int checkLoginFailedCount) {
        RegisterActivity.startForResult(activity, checkLoginFailedCount);
    }

    @Override
    public void showBindError(String msg) {


    }

    /**
     * Used by tab 1, whose phone and password go to the presenter's verification-code check.
     */
    public void requestLogin(String phone, String pass, int checkLoginFailedCount) {
        ((ILoginPersenter) presenter).checkPhoneVerCode(phone, pass, checkLoginFailedCount);
    }


    @Override
    public void initData() {

    }

    /**
     * msg is not shown; the result comes back to onActivityResult under request code 65281.
     */
    @Override
    public void showTip(String msg) {
        // The third-party login has no phone yet, so one is bound (RegisterActivity type 3).
        RegisterActivity.startWithDetails(activity, 3, 65281, null, openUid, thirdType);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * The only effect is re-enabling the buttons.
     */
    @Override
    public void initUserInfo() {
        enableLoginButtons();
    }

    /**
     * Every success path converges here: presenter login, account bind, and results 65283, 65284
     * and 65285.
     */
    @Override
    public void onBindSuccess() {
        loginIm();

    }

    @Override
    public void onLoginSuccess() {
        enableLoginButtons();
        // The presenter saves the user on its pool thread; the IM login and the main screen follow
        // on the main thread, as after a bind.
        runOnUiThread(this::onBindSuccess);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Every presenter cast in this class assumes this type, so an override must return an
     * ILoginPersenter.
     */
    protected ILoginPersenter createLoginPresenter() {
        return new ILoginPersenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 65281:
                // The phone to bind already has an account, so the third-party login is bound to it.
                if (data != null) {
                    // The "phone" extra names the existing account. On completion onBindSuccess is
                    // moved to the UI thread, a failure is shown as a message, and a cancel
                    // re-enables the buttons.
                    new LoginInteractorImpl().bindAccount(data.getStringExtra("phone"), thirdType, openUid, new LoginInteractor.OnBindListener() {
                        @Override
                        public void onBindComplete() {
                            runOnUiThread(SimpleLoginActivity.this::onBindSuccess);
                        }

                        @Override
                        public void onBindFailed(String msg) {
                            showMessage(msg);
                        }

                        @Override
                        public void onBindCancelled() {
                            enableLoginButtons();
                        }
                    }, null);
                }
                break;
            case 65283:
                // resultCode is not checked here or in the next two cases: any returned Intent
                // counts as success, and a null Intent means nothing happened.
                if (data == null) {
                    return;
                } else {

                    onBindSuccess();
                }
                break;
            case 65284:

                if (data == null) {
                    return;
                } else {

                    onBindSuccess();
                }
                break;
            case 65285:
                if (data == null) {
                    return;
                } else {

                    onBindSuccess();
                }
                break;
            default:
                // Results from the QQ and WeChat login screens arrive under other request codes
                // and must reach shareApi for authListener to be called.
                shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonEvent event) {
        // Event code 1003 closes this screen. Delivery is on the main thread while the activity is
        // registered, from onCreate until onDestroy.
        if (event.getCode() == 1003) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and the delayed enable runnable, then nulls the handler so late
        // callbacks skip it through their null checks.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        activity = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sends the task to the background instead of closing the login screen; returning
        // true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the dispatcher, so a granted phone-state permission starts the authorization
        // login.
        SimpleLoginActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.btn_next, R.id.QQ,R.id.btn_log_auth,R.id.WX})
    public void onViewClicked(View view) {
        disableLoginButtons();
        switch (view.getId()) {
            case R.id.btn_next:

                if (tabs.getSelectedTabPosition() == 1){
                    // The trailing 1 is passed as the failure count to checkPhoneVerCode.
                    requestLogin(((LoginFragment) fragments.get(1)).getPhone(),
                            ((LoginFragment) fragments.get(1)).getPassword(), 1);

                }else {
                    ((ILoginPersenter) presenter).loginWithPhone(((LoginFragment) fragments.get(0)).getPhone(),
                            ((LoginFragment) fragments.get(0)).getPassword());
                }

                break;
            case R.id.btn_log_auth:
                SimpleLoginActivityPermissionsDispatcher.checkPhoneStatePermission(this);
                break;
            case R.id.QQ:
                loginWithQq();
                break;
            case R.id.WX:
                loginWithWeChat();
                break;
            default:

                break;
        }
        handler.postDelayed(() -> enableLoginButtons(), 1500);
    }


    /**
     * Shows loading and requests one-tap authorization. Code 0 passes the result token to the
     * presenter's loginByToken and leaves the loading dialog up. Code 2 is a cancel and only hides
     * the dialog. Any other code shows the result as the failure reason.
     */
    void startJVerifyLogin() {
        showLoading("启动免密登录");
        JVerifyHelper.getInstance().requestLoginAuth(this, false, new JVerifyHelper.JVerifyLoginAuthListener() {
            private void dismissLoading() {
                hideLoading();
            }

            /**
             * 取消登录授权
             */
            private void dismissLoadingOnCancel() {
                hideLoading();
            }

            /**
             * 无法登录
             */
            private void dismissLoadingOnUnavailable() {
                hideLoading();
            }

            @Override
            public void onUnavailable() {
                // The dismissals are posted to the main handler, so the dialog is closed on the
                // main thread whatever thread the listener runs on.
                APP.getMainHandler().post(this::dismissLoadingOnUnavailable);
                showToast(getString(R.string.current_network_can_not_login_auth));
            }

            @Override
            public void onResult(int code, String result) {
                if (code == 0) {
                    ((ILoginPersenter) presenter).loginByToken(result);
                } else if (code == 2) {
                    LrLogger.getInstance().log("SimpleLoginActivity", getString(R.string.cancel_login_auth));
                    APP.getMainHandler().post(this::dismissLoadingOnCancel);
                } else {
                    showToast(String.format(getString(R.string.login_auth_failed_with_reason), result));
                    APP.getMainHandler().post(this::dismissLoading);
                }
            }
        });
    }

    /**
     * Starts QQ authorization only when QQ is installed. The result returns through
     * onActivityResult to authListener.
     */
    public void loginWithQq() {

        if (activity == null) {
            activity = this;
        }
        if (ValidUtils.isQqInstalled(activity)) {
            shareApi.doOauthVerify(activity, SHARE_MEDIA.QQ, authListener);
        } else {
            showToast("请安装QQ!");
        }

    }

    /**
     * WeChat uses getPlatformInfo rather than doOauthVerify, but it ends in the same
     * authListener.onComplete, which reads unionid.
     */
    public void loginWithWeChat() {

        if (activity == null) {
            activity = this;
        }
        if (ValidUtils.isWeChatInstalled(activity)) {
            shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            showToast("请安装微信!");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activity == null) {
            activity = this;
        }

    }


    public void startCodeLogin() {
        // 65285 is handled in onActivityResult, where a non-null result leads to onBindSuccess.
        CodeLoginActivity.start(activity, 65285);
    }


}
