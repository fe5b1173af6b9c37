/*
 * Signs a user in with account name and password, then into the chat client, then opens the user
 * home screen. The button hands both trimmed fields to the presenter. onBindSuccess moves to the
 * main thread, and loginIm reads the stored user id and logs in to EMClient as LrUser plus the
 * uid. On success it preloads chat data and opens UserMainActivity. The failure paths enable the
 * button again, most of them with a toast.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.db.DemoDBManager;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.login.login.IPresenter.LoginPresenter;
import com.allezo.test720.allezo.ui.login.login.IPresenter.LoginPresenterImpl;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 账号登录: signs in with the account name and password (LoginPresenterImpl), then into the chat
 * server as "LrUser" + uid, then opens the main screen. Reached from the main screen's debug
 * receiver after it signed out.
 */
public class LoginActivity extends BaseTitleActivity implements LoginView {
    private AppCompatEditText account;
    private AppCompatEditText password;
    private Button btnNext;
    private LoginPresenter presenter;

    @Override
    public void initParams() {
        setContentView(R.layout.activity_account_login);
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.account_login);
        titleBar.setLeftView(GenViewHelper.getInstance().createBackButton(this));
        account = findViewById(R.id.code_login_phone_et);
        password = findViewById(R.id.code_login_vernum);
        btnNext = findViewById(R.id.btn_next);
        // The button stays disabled until an answer comes back, so one tap sends one request; each
        // failure callback below enables it again.
        btnNext.setOnClickListener(v -> {
            btnNext.setEnabled(false);
            presenter.login(account.getText().toString().trim(), password.getText().toString().trim());
        });
    }

    @Override
    public void initData() {
        presenter = new LoginPresenterImpl(this);
    }

    /**
     * The account sign-in succeeded (called on the presenter's pool thread).
     */
    @Override
    public void onBindSuccess() {
        runOnUiThread(this::loginIm);
    }

    private void loginIm() {
        showLoading(getString(R.string.login_now));
        // Reads the user that the account sign-in stored under user_id; the chat user name is
        // LrUser followed by its uid, e.g. uid 42 gives LrUser42.
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        final String name = user.getName();
        final String username = "LrUser" + user.getUid();
        // Closes the open chat database before the current user name is set to the new one.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(username);
        EMClient.getInstance().login(username, "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads groups and conversations into memory so the home screen's chat lists start
                // filled; a null name is sent as an empty push nickname.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().pushManager().updatePushNickname(name == null ? "" : name.trim());
                DemoHelper.getInstance().getUserProfileManager().refreshCurrentUser();
                // The chat callbacks may come on another thread, so the screen change goes through
                // runOnUiThread.
                runOnUiThread(LoginActivity.this::openMain);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Still signed in to the chat server from before: go on as after a sign-in.
                if ("User is already login".equals(message)) {
                    onSuccess();
                } else {
                    // Any other error hides the loading dialog, enables the button and shows the
                    // message.
                    runOnUiThread(() -> {
                        hideLoading();
                        btnNext.setEnabled(true);
                        showToast("登录失败:" + message);
                    });
                }
            }
        });
    }

    /**
     * Finishes so Back from the home screen does not return to this form.
     */
    private void openMain() {
        hideLoading();
        UserMainActivity.start(this);
        finish();
    }

    /**
     * The request was refused or could not be sent.
     */
    @Override
    public void onLoginSuccess() {
        runOnUiThread(() -> btnNext.setEnabled(true));
    }

    @Override
    public void showMessage(String message) {
        // These error callbacks all end the same way: the button works again and the text is
        // shown.
        btnNext.setEnabled(true);
        showToast(message);
    }

    @Override
    public void showTip(String errorMsg) {
        btnNext.setEnabled(true);
        showToast(errorMsg);
    }

    @Override
    public void showRegistError(String errorMsg) {
        btnNext.setEnabled(true);
        showToast(errorMsg);
    }

    @Override
    public void showBindError(String errorMsg) {
        btnNext.setEnabled(true);
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view so the presenter does not call back into a destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }
}
