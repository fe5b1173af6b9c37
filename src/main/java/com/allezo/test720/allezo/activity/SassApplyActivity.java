/*
 * Collects an account and a password, hands them to ILoginPersenter.bindLrSaasAccount, and then
 * reacts to the presenter's callbacks. The presenter is built in createPresenter and reached
 * through mvpPresenter. A reported success, through either onLoginSuccess or onBindSuccess, opens
 * SignatureActivity. Messages appear as toasts, while the error, tip and saved-account callbacks
 * do nothing. Two buttons submit the same form, and the third opens a call dialog.
 */
package com.allezo.test720.allezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.DialogUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.presenter.ILoginPersenter;
import com.allezo.test720.allezo.ui.signature.SignatureActivity;
import com.allezo.test720.allezo.view.ISimpleLoginView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

public class SassApplyActivity extends BaseMvpActivity implements ISimpleLoginView{

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SassApplyActivity.class));
    }

    @BindView(R.id.btn_nexttosass)
    Button btnNexttosass;
    @BindView(R.id.code_login_phone_et)
    AppCompatEditText email;
    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * Self-reference assigned in initView; getActivity returns null until then, so the success
     * callbacks depend on initView having run.
     */
    private SassApplyActivity activity;

    private SassApplyActivity getActivity() {
        return activity;
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_sass_apply);
    }

    @Override
    public void initView() {
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();
    }

    private void initTitleBar() {
        titlbar.setTitleText("电子签名认证", R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }
    @Override
    public void initData() {

    }

    @Override
    public void initUserInfo() {
    }

    /**
     * Also reached from onLoginSuccess, so both success paths end on the signature screen.
     */
    @Override
    public void onBindSuccess() {
        SignatureActivity.start(getActivity());
    }

    /**
     * The presenter reports a bound account here, so the flow goes on to the signature screen.
     */
    @Override
    public void onLoginSuccess() {
        onBindSuccess();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRegistError(String msg) {

    }

    @Override
    public void showBindError(String msg) {

    }

    @Override
    public void showSavedAccount(String acc, String pwd, int sex) {

    }

    @Override
    public void showTip(String msg) {

    }

    /**
     * Returns the concrete presenter type, so submitLogin's cast of mvpPresenter matches what
     * createPresenter supplies.
     */
    protected ILoginPersenter createPresenter3(){
        return new ILoginPersenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPresenter3();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_nexttosass, R.id.btn_telphone,R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitLogin();
                break;
            case R.id.btn_nexttosass:
                // Taps on this button are ignored while the request starts, and enableNextButton
                // restores clickability from a callback posted 2000 ms later. btn_next submits the
                // same form with no such lock.
                btnNexttosass.setClickable(false);
                submitLogin();
                btnNexttosass.postDelayed(this::enableNextButton, 2000);// 两秒之后解锁按钮
                break;
            case R.id.btn_telphone:
                DialogUtils.showCallDialog((Context) getActivity(), "4000000000");
                break;
        }
    }

    /**
     * Reads both inputs at call time; empty inputs are sent as empty strings, and no checking
     * happens here.
     */
    private void submitLogin() {
        ((ILoginPersenter) mvpPresenter).bindLrSaasAccount(email.getText().toString(), password.getText().toString());
    }

    private void enableNextButton() {
        btnNexttosass.setClickable(true);
    }
}
