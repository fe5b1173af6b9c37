/*
 * Collects a new password for the phone number passed in the launching Intent and hands it to a
 * RegistPwdPresenter, which reports back through the LoginView callbacks. The mode travels as the
 * "TYpe" extra: 65284 submits both password fields as a password change, while any other value
 * submits only the first field as a bind. Every callback re-enables the submit button that
 * onViewClicked disables. On success, mode 65284 shows a toast and posts CommonEvent(1000); other
 * modes set result code 65283 before finishing. The presenter exists only after initData, and
 * onDestroy relies on it.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.ui.login.login.IPresenter.RegistPwdPresenter;
import com.allezo.test720.allezo.ui.login.login.IPresenter.RegistPwdPresenterImpl;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordActivity extends BaseTitleActivity implements LoginView {

    private int pendingType = 0;
    /**
     * Set in initView and returned by getSelf, so it is null until initView has run.
     */
    private ResetPasswordActivity activity;

    /**
     * 标题栏
     */
    @BindView(R.id.titlebar)
    TitleBar titlbar;

    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.set_password)
    AppCompatEditText setPassword;


    @BindView(R.id.set_til_password)
    TextInputLayout setTilPassword;

    @BindView(R.id.mine_fragment_logout_tv)
    Button getout;

    @BindView(R.id.til_password)
    TextInputLayout til_password;

    RegistPwdPresenter presenter;

    public static void start(Activity activity, String phonenum, int type) {
        // the request code also marks the mode: 65283 for type 1, 65284 otherwise
        int typeFir;
        if (type == 1) {
            typeFir = 65283;
        } else {
            typeFir = 65284;
        }
        // The same value is both the "TYpe" extra and the request code. For example, type 1 gives
        // 65283, so the caller's onActivityResult can match that code, and onViewClicked takes the
        // bind branch.
        activity.startActivityForResult(new Intent(activity, ResetPasswordActivity.class).putExtra("phone", phonenum).putExtra("TYpe", typeFir)
                , typeFir);
    }

    private ResetPasswordActivity getSelf() {
        return activity;
    }

    private void initTitleBar() {

        titlbar.setTitlesize(20);
        titlbar.setTitle(R.string.setpassword);
        titlbar.setLeftView(GenViewHelper.
                getInstance().createIconButton(ResetPasswordActivity.this,
                R.drawable.back_tomove));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.resetpassword);
    }

    @Override
    public void showRegistError(String errMsg) {
        // Only re-enables the button so the user can submit again.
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
        getout.setEnabled(true);
        // Bind errors are shown under the first password field, til_password.
        ValidUtils.showError(til_password, errMsg, 65284);

    }

    @Override
    public void initData() {
        // The presenter is bound to this view here and detached in onDestroy.
        presenter = new RegistPwdPresenterImpl(this);
    }


    @Override
    public void showTip(String msg) {
        getout.setEnabled(true);
        // Validation tips are shown under the confirmation field, setTilPassword.
        ValidUtils.showError(setTilPassword, msg, 65284);
    }


    @Override
    public void showMessage(String msg) {
        getout.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void onBindSuccess() {
        getout.setEnabled(true);
        // getExtras() must be non-null, which start() ensures. A missing "TYpe" reads as 0 and
        // takes the else branch.
        if (getIntent().getExtras().getInt("TYpe") == 65284) {
            ToastUtils.show(getString(R.string.change_password_success));
            EventBus.getDefault().post(new CommonEvent(1000));
        } else {
            // Result code 65283 matches the request code that start() uses for type 1, so the
            // caller can read the returned Intent's "type" extra.
            setResult(65283, getIntent().putExtra("type", "llllls"));
        }
        finish();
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

        // Throws if initData never ran, because presenter would still be null.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.mine_fragment_logout_tv)
    public void onViewClicked() {
        // Disabled until one of the presenter callbacks above re-enables it, which blocks a second
        // submit while a request is pending.
        getout.setEnabled(false);
        if (getIntent().getExtras().getInt("TYpe") == 65284) {
            presenter.startPasswordRegist(getIntent().getExtras().getString("phone"), password.getText().toString(), setPassword.getText().toString());
        } else {
            // The bind path sends only the first password field; the confirmation is ignored.
            presenter.startPasswordBind(getIntent().getExtras().getString("phone"), password.getText().toString());
        }
    }


}
