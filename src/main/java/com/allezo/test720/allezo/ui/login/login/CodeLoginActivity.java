/*
 * Screen for logging in with a phone number and a verification code. Tapping the get-code view
 * checks the number and requests a code from the server. codeObserver shows the reply and, on code
 * 1, starts a countdown that keeps that view disabled. Tapping next checks the number and the
 * four-digit code and hands them to the ILoginPersenter. When onLoginSuccess or onBindSuccess is
 * called, the screen returns result 0xff05 to its caller and closes. Every click disables both
 * buttons, and restoreButtons re-enables them 1500 ms later, keeping the get-code view off while a
 * countdown is still running.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.comutil.countutils.RxCountDown;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.presenter.ILoginPersenter;
import com.allezo.test720.allezo.view.ISimpleLoginView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 验证码登陆
 */
public class CodeLoginActivity extends BaseMvpActivity implements ISimpleLoginView {

    //60s倒数时间
    final int countdownSeconds = 60;
    @BindView(R.id.code_login_phone_et)
    AppCompatEditText mPhoneNumET;
    @BindView(R.id.code_login_phone_til)
    TextInputLayout mPhoneNumTIL;
    @BindView(R.id.code_login_vernum_til)
    TextInputLayout mVerNumTIL;
    @BindView(R.id.code_login_vernum)
    AppCompatEditText mVerNumET;
    @BindView(R.id.code_login_get_vernum)
    TextView btnGetVerNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * Handle on the running countdown; restoreButtons checks it to keep the get-code view
     * disabled, and onDestroy cancels it.
     */
    Subscription countdownSubscription;

    /**
     * 验证码回调处理
     */
    Observer<ResultResponse> codeObserver = new Observer<ResultResponse>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Logger.d("onError:" + e.getMessage());
        }

        @Override
        public void onNext(ResultResponse resultResponse) {
            // Only code 1 counts as sent. Any other code re-enables the get-code view at once so
            // the user can retry, and the server's msg is shown as a toast either way.
            if (resultResponse.code == 1) {
                // 发送成功，开始倒计时
                countdownSubscription = RxCountDown.countdown(countdownSeconds).doOnSubscribe(() -> {
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // 倒计时完毕
                        btnGetVerNum.setText(TextUtils.concat(getResources().getString(R.string.get_number)));
                        // 恢复可点击
                        btnGetVerNum.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A tick of 0 switches the text to the resend label. Every other tick
                        // shows the seconds left, so 42 becomes "42s", and disables the view again
                        // so it cannot be tapped mid-count.
                        if (integer == 0) {
                            btnGetVerNum.setText(TextUtils.concat(getResources().getString(R.string.nextgetnumber)));
                        } else {
                            btnGetVerNum.setEnabled(false);
                            btnGetVerNum.setText(TextUtils.concat(integer + "s"));
                        }
                    }
                });
            } else {
                // 恢复获取验证码按钮的可点击
                btnGetVerNum.setEnabled(true);
            }
            showToast(resultResponse.msg);
            Logger.d(resultResponse.toString());
        }
    };

    /**
     * Opens the screen for a result, using type both as the "type" extra and as the request code
     * that Android hands back to the caller's onActivityResult.
     */
    public static void start(Activity activity,  int  type) {
        activity.startActivityForResult( new Intent(activity, CodeLoginActivity.class).putExtra("type",type),type);
    }
    /**
     * 向服务器请求发送验证码
     *
     * @param phoneNum 电话num
     */
    private void sendVerificationCode(String phoneNum) {
        // The number and type "4" go through encryptPhoneType, and the returned string is sent as
        // the params field.
        subscribeVerificationCode(HttpUtils.encryptPhoneType(phoneNum, String.valueOf(4)));
    }

    /**
     * 开启订阅
     */
    private void subscribeVerificationCode(String url) {
        // Cancels any request still in flight, so a repeated tap never leaves two replies arriving
        // at codeObserver.
        unsubscribeRequest();
        // The call runs on the IO scheduler and delivers its result on the main thread, which
        // codeObserver needs because it updates views.
        subscription = Network
                .getChinaCalendarApi()
                .getLoginCode(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeObserver);
    }

    private void initTitleBar() {
        titlbar.setTitle(R.string.codeloginl);
        titlbar.setLeftView(GenViewHelper.getInstance().createBackButton(this));
    }

    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void enableButtons() {
        btnGetVerNum.setEnabled(true);
        btnNext.setEnabled(true);
    }

    private void disableButtons() {
        btnGetVerNum.setEnabled(false);
        btnNext.setEnabled(false);
    }

    /**
     * 恢复按钮状态
     */
    private void restoreButtons() {
        // Both buttons are enabled first, then the get-code view is turned off again if a
        // countdown is active; reversing the order would re-enable it mid-count.
        enableButtons();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            btnGetVerNum.setEnabled(false);
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_code_login);
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initUserInfo() {
    }

    @Override
    public void onLoginSuccess() {
        // The user is saved on the presenter's pool thread; the result goes back to the login
        // screen from the main thread.
        runOnUiThread(this::onBindSuccess);
    }

    @Override
    public void onBindSuccess() {
        // Hands back the launching intent with an added "ss" extra under result code 0xff05, then
        // closes the screen.
        setResult(0xff05, getIntent().putExtra("ss", "q"));
        finish();

    }

    @Override
    public void showSavedAccount(String jAccout, String jPwd, int loginType) {

    }

    @Override
    public void showBindError(String errorTip) {

    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRegistError(String Error) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this as presenter; onViewClicked casts it back to ILoginPersenter,
        // which holds because this override returns that type.
        return createLoginPresenter();
    }


    protected ILoginPersenter createLoginPresenter() {

        return new ILoginPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update btnGetVerNum after the activity is
        // destroyed.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码或验证码登录
     */
    @OnClick({R.id.btn_next, R.id.code_login_get_vernum})
    public void onViewClicked(View view) {
        // Both buttons go off before any check so a tap cannot be repeated while validation or the
        // request runs. The delayed restoreButtons at the end turns them back on in every branch,
        // including invalid input.
        disableButtons();
        switch (view.getId()) {
            // 获取验证码
            case R.id.code_login_get_vernum:
                String phone = mPhoneNumET.getText().toString();
                // An invalid number only shows a toast; no request is sent, and the buttons wait
                // for the delayed restore.
                if (RegularUtils.isPhoneNumber(phone)) {
                    sendVerificationCode(phone);
                } else {
                    showToast(getString(R.string.plz_input_right_phone_num));
                }
                break;
            case R.id.btn_next:
                //登录  手机号   验证码
                String mService = mPhoneNumET.getText().toString();
                String mVerNum = mVerNumET.getText().toString();
                // The number is checked before the code, so if both are wrong only the
                // phone-number toast appears.
                if (RegularUtils.isPhoneNumber(mService)) {
                    if (RegularUtils.isFourDigits(mVerNum)) {
                        ((ILoginPersenter) presenter).loginWithAccount(mPhoneNumET.getText().toString(), mVerNumET.getText().toString());
                    } else {
                        showToast(getString(R.string.plz_input_right_ver_num));
                    }
                } else {
                    showToast(getString(R.string.plz_input_right_phone_num));
                }
                break;
        }
        // Runs 1500 ms after the tap on the main handler. For example, a successful send at 0 ms
        // starts the countdown; at 1500 ms restoreButtons enables next but leaves the get-code
        // view disabled because countdownSubscription is still active.
        APP.getMainHandler().postDelayed(() -> {
                    restoreButtons();
                }, 1500);
    }


}
