/*
 * Completes sign-up for the phone number passed in the launching Intent by collecting an email, a
 * password, a confirmation and a spinner choice. It sends them either to a third-party bind
 * presenter or to a registration presenter, depending on the "type" extra. When onBindSuccess
 * arrives, login2 logs the stored user into the EMClient chat service, loads groups and
 * conversations, updates the push nickname, opens UserMainActivity, posts CommonEvent(1003) and
 * finishes. The submit button is disabled on each tap and re-enabled after 800 ms or by an error
 * callback. Both presenters must exist, via initData, before onDestroy runs.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.db.DemoDBManager;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.ui.login.login.IPresenter.OThirdLoginPresenter;
import com.allezo.test720.allezo.ui.login.login.IPresenter.OThirdloginPresenterImpl;
import com.allezo.test720.allezo.ui.login.login.IPresenter.RegistPresenter;
import com.allezo.test720.allezo.ui.login.login.IPresenter.RegistPresenterImpl;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseTitleActivity implements LoginView {


    /**
     * Assigned in initView; getSelf returns it for the status bar, for UserMainActivity.start and
     * for the login callback.
     */
    private SetPasswordActivity activity;

    /**
     * 标题栏
     */
    @BindView(R.id.titlebar)
    TitleBar titlbar;

    @BindView(R.id.code_login_phone_et)
    AppCompatEditText email;

    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.set_password)
    AppCompatEditText setPassword;

    @BindView(R.id.starspinner_userinfo)
    Spinner starspinnerUserinfo;
    @BindView(R.id.code_login_phone_til)
    TextInputLayout til_account;

    @BindView(R.id.set_til_password)
    TextInputLayout setTilPassword;

    @BindView(R.id.mine_fragment_logout_tv)
    Button getout;

    @BindView(R.id.til_password)
    TextInputLayout til_password;

    /**
     * Created in initData and used when "type" is not 3; detached in onDestroy.
     */
    RegistPresenter registPresenter;
    /**
     * Created in initData and used only when "type" is 3; detached in onDestroy.
     */
    OThirdLoginPresenter thirdLoginPresenter;


    public static void start(Activity activity, String phonenum, int type, String uid, int types) {
        // Launched without a result. Every extra put here is read back in onViewClicked.
        activity.startActivity(new Intent(activity, SetPasswordActivity.class).putExtra("phone", phonenum).putExtra("type", type).putExtra("uid", uid).putExtra("thirdType", types));
    }

    private SetPasswordActivity getSelf() {
        return activity;
    }

    private void initTitleBar() {

        titlbar.setTitle(R.string.setpassword);
        titlbar.setLeftView(GenViewHelper.
                getInstance().createIconButton(SetPasswordActivity.this,
                R.drawable.back_tomove));
    }

    private void login2() {
     // runOnUiThread shows the dialog on the main thread, whatever thread delivered onBindSuccess.
     runOnUiThread(() -> showLoading2());
        // Looks up the user whose id was saved under "user_id". The next line assumes a row is
        // returned.
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        String username = user.getName();
        String password = "YOUR_IM_PASSWORD";
        String userId = "LrUser";
        // The chat account name is "LrUser" followed by the uid; for example, uid 42 gives
        // "LrUser42".
        String replace = userId + user.getUid();
        DemoDBManager.getInstance().closeDB();
        // The local database is closed and the new current user name is recorded before the login
        // attempt starts.
        DemoHelper.getInstance().setCurrentUserName(replace);
        Log.d("Login", "EMClient.getmInstance().login");

        EMClient.getInstance().login(replace, password, new EMCallBack() {

            @Override
            public void onError(final int code, final String message) {
                Log.d("login", "login: onError: " + code);
                showToast("登录失败:" + message);
                // Only the dialog is dismissed on failure; the activity stays open so the user can
                // retry.
                runOnUiThread(() -> hideLoadingAfterError());
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("login", "login: onProgress");
            }

            @Override
            public void onSuccess() {
                Log.d("login", "login: onSuccessGroupList");
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's push nickname
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        username.trim());
                // A failed nickname update is only logged; the login still completes.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().refreshCurrentUser();
                // The dialog is hidden before navigating. This activity then finishes, and the
                // event lets other listeners react to the completed login.
                runOnUiThread(() -> hideLoadingAfterLogin());
                UserMainActivity.start(getSelf());
                EventBus.getDefault().post(new CommonEvent(1003));
                finish();
            }
        });
    }

    private void showLoading2() {
        showLoading("Login.....");
    }

    private void hideLoadingAfterError() {
        hideLoading();
    }

    private void hideLoadingAfterLogin() {
        hideLoading();
    }

    private void enableSubmitButton() {
        getout.setEnabled(true);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_setpassword);
    }

    @Override
    public void showRegistError(String errMsg) {
        // Registration errors appear under the email field, til_account, and the button is enabled
        // at once instead of waiting for the timer.
        ValidUtils.showError(til_account, errMsg, 65283);
        getout.setEnabled(true);
    }

    @Override
    public void initView() {
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.home_blue), 0);
        }
        initTitleBar();
    }

    @Override
    public void showBindError(String errMsg) {

        ValidUtils.showError(til_password, errMsg, 65284);
        getout.setEnabled(true);
    }

    @Override
    public void initData() {
        thirdLoginPresenter = new OThirdloginPresenterImpl(this);
        registPresenter = new RegistPresenterImpl(this);
    }


    @Override
    public void showTip(String msg) {
        ValidUtils.showError(setTilPassword, msg, 65284);
        getout.setEnabled(true);
    }


    @Override
    public void showMessage(String msg) {
        // Unlike the error callbacks, this one leaves the button for the 800 ms timer in
        // onViewClicked to re-enable.
        showToast(msg);
    }

    @Override
    public void onBindSuccess() {
        // Success here does not finish the screen directly; login2 finishes it only after the chat
        // login succeeds.
        login2();
    }

    @Override
    public void onLoginSuccess() {
        getout.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        // Both presenters are detached, so both must have been created in initData.
        registPresenter.detachView();
        thirdLoginPresenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.mine_fragment_logout_tv)
    public void onViewClicked() {
        // Needs the spinner to have a selected item; that item's text is sent with either request.
        String s = starspinnerUserinfo.getSelectedItem().toString();

        // A "type" of 3 binds a third-party account using the extra "thirdType" and "uid". Any
        // other value registers a new account.
        if (getIntent().getExtras().getInt("type") == 3) {
            thirdLoginPresenter.bindThirdParty(getIntent().getExtras().getString("phone"), email.getText().toString().trim(), getIntent().getExtras().getInt("thirdType"), password.getText().toString().trim(), setPassword.getText().toString().trim(), s, getIntent().getExtras().getString("uid"));
        } else {
            registPresenter.regist(getIntent().getExtras().getString("phone"), email.getText().toString().trim(), password.getText().toString().trim(), setPassword.getText().toString().trim(), s);
        }
        getout.setEnabled(false);
        // Re-enabled after 800 ms even if no response has arrived, so the user can tap again while
        // a request is still pending.
        getout.postDelayed(() -> enableSubmitButton(), 800);
    }


}
