/*
 * Verifies a phone number with an SMS code, then passes the user on to set a password, reset a
 * password or bind a phone, depending on the integer "type" extra. The start helpers put that
 * extra in the intent, and startWithDetails adds openuid and thirdType for binding. initData reads
 * the extras, builds the CheckedPhonePresenterImpl and sets the title. The get-code button sends
 * an encrypted request through Network and, on success, runs a countdown on the button. The next
 * button hands phone, code and type to the presenter, whose answers come back through the
 * LoginView callbacks.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.countutils.RxCountDown;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.ui.login.login.IPresenter.CheckedPhonePresenter;
import com.allezo.test720.allezo.ui.login.login.IPresenter.CheckedPhonePresenterImpl;
import com.allezo.test720.allezo.ui.login.login.IView.LoginView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.textfield.TextInputLayout;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册
 */

public class RegisterActivity extends BaseTitleActivity implements LoginView {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.code_login_phone_et)
    AppCompatEditText email;
    @BindView(R.id.code_login_phone_til)
    TextInputLayout tilAccount;
    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.code_login_get_vernum)
    TextView getNumber;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Read from the extras only when type is 3; otherwise it stays null and is passed on as null
     * to SetPasswordActivity.
     */
    private String openUid;
    /**
     * Set in initView and returned by getActivity, so getActivity gives null before initView runs.
     */
    private RegisterActivity activity;
    /**
     * Taken from the "type" extra: 1 leads to SetPasswordActivity and 2 to ResetPasswordActivity
     * after a successful check, and 3 selects the binding title and reads openuid.
     */
    private int type;
    CheckedPhonePresenter presenter;

    /**
     * Plain start with no result expected by the caller.
     */
    public static void startWithType(Activity from, int type) {
        Intent intent = new Intent(from, RegisterActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    /**
     * Carries the extras used for third-party binding, and the caller receives the result under
     * its own requestCode; province is put into the intent but not read in this class.
     */
    public static void startWithDetails(Activity from, int type, int requestCode, String province, String openUid, int thirdType) {
        Intent intent = new Intent(from, RegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("province", province);
        intent.putExtra("openuid", openUid);
        intent.putExtra("thirdType", thirdType);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts with the fixed request code 65284, the same value onActivityResult checks for.
     */
    public static void startForResult(Activity from, int type) {
        Intent intent = new Intent(from, RegisterActivity.class);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, 65284);
    }

    private RegisterActivity getActivity() {
        return activity;
    }

    //验证码请求的订阅
    private Subscription subscription2;
    private Subscription countdownSubscription;

    private void requestVerifyCode(String phone) {
        // Unlike the login fragment, this passes the activity's own type as the second argument.
        subscribeRequest(HttpUtils.encryptPhoneType(phone, String.valueOf(type)));
    }

    private void subscribeRequest(String json) {
        // Cancels any request still pending, so only one response reaches resultObserver.
        unsubscribeRequest();
        subscription2 = Network.getChinaCalendarApi()
                .getLoginCode(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    final int countdownSeconds = 60;
    Observer<ResultResponse> resultObserver = new Observer<ResultResponse>() {
        @Override
        public void onCompleted() {
        }
        @Override
        public void onError(Throwable e) {
            // Errors are only logged; the button state and the user are left untouched.
            Logger.d("onError:" + e.getMessage());
        }

        @Override
        public void onNext(ResultResponse response) {
            handleResult(response);
        }
        public void handleResult(final ResultResponse response) {
            // Only code 1 starts the countdown; every response, whatever its code, still ends with
            // the toast below.
            if (response.code == 1) {
                countdownSubscription = RxCountDown.countdown(countdownSeconds)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                getNumber.setText(TextUtils.concat(getResources().getString(R.string.get_number)));
                                getNumber.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                showCountdown(integer);
                            }

                            public void showCountdown(final Integer countdown) {
                                if (countdown == 0) {
                                    // A tick of 0 restores the get_number text; other ticks
                                    // disable the button and show the number, so 30 becomes "30s".
                                    getNumber.setText(TextUtils.concat(getResources().getString(R.string.get_number)));
                                }else {
                                    getNumber.setEnabled(false);
                                    getNumber.setText(TextUtils.concat(countdown+"s"));
                                }
                            }
                        });
            }
            getNumber.setEnabled(true);
            showToast(response.msg);
        }
    };

    private void unsubscribeRequest() {
        if (subscription2 != null && !subscription2.isUnsubscribed()) {
            subscription2.unsubscribe();
        }
    }


    private void initTitleBar()
    {
        // Type 3 uses the binding title resource; every other type uses the fixed
        // phone-verification title.
        if (type == 3) {
            titlbar.setTitle(R.string.bangdingPhone);
        }else {
            titlbar.setTitle("验证手机号");
        }
        titlbar.setLeftView(GenViewHelper.getInstance().createBackButton(RegisterActivity.this));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void showRegistError(String msg) {
        showToast(msg);
        btnNext.setEnabled(true);
    }

    @Override
    public void initView() {
        activity = this;
        // The status bar is coloured only on API 21 and later, and it relies on activity being set
        // on the line above, since getActivity returns that field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.home_blue), 0);
        }
    }

    @Override
    public void showBindError(String msg) {
        // Ignores msg: it returns the trimmed phone to the caller under extra "phone" with result
        // code 65281 and closes.
        setResult(65281, getIntent().putExtra("phone", email.getText().toString().trim()));
        finish();
    }

    @Override
    public void initData() {
        // Every start helper puts "type", so getExtras() is non-null here; a missing int would
        // read as 0.
        type = getIntent().getExtras().getInt("type");
        if (type == 3) {
            openUid = getIntent().getExtras().getString("openuid");
        }
        presenter = new CheckedPhonePresenterImpl(this);
        initTitleBar();

    }

    @Override
    public void showTip(String msg) {
        // Moves on to setting a password; thirdType reads as 0 when the activity was started
        // without it.
        SetPasswordActivity.start(getActivity(), email.getText().toString().trim(), type, openUid,getIntent().getExtras().getInt("thirdType"));
        finish();
    }

    @Override
    public void showMessage(String msg) {
        btnNext.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void onBindSuccess() {
        btnNext.setEnabled(true);
        // Type 1 goes to SetPasswordActivity and type 2 to ResetPasswordActivity; any other type
        // just closes this screen.
        if (type == 1) {
            SetPasswordActivity.start(getActivity(), email.getText().toString().trim(), type, openUid, getIntent().getExtras().getInt("thirdType"));
        }else
        if (type == 2) {
            ResetPasswordActivity.start(getActivity(), email.getText().toString().trim(), type);
        }
        finish();
    }

    @Override
    public void onLoginSuccess() {
        btnNext.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 65284, it returns its own launching intent, tagged with extra "sss"
        // when the child returned data, with result 65284, and then finishes.
        if (requestCode == 65284) {
            Intent intent = getIntent();
            if (data != null) {
                intent.putExtra("sss", "sss");
            }
            setResult(65284,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are cancelled so late callbacks cannot touch views of a destroyed
        // activity, and the presenter is detached from this view.
        if (subscription2 !=null) {
            subscription2.unsubscribe();
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.code_login_get_vernum, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_login_get_vernum:
                String phone = email.getText().toString();
                // The number is checked before any request; an invalid one shows the error on
                // tilAccount and sends nothing.
                if (RegularUtils.isPhoneNumber(phone)){
                    requestVerifyCode(phone); //向服务器申请验证码
                }else {
                    ValidUtils.showError(tilAccount, "请输入正确手机号", 65281);
                }
                break;
            case R.id.btn_next:
                // Passes the trimmed phone and code plus the type; the outcome arrives through
                // showTip, showBindError, onBindSuccess, showMessage or showRegistError.
                presenter.checkPhone(email.getText().toString().trim(), password.getText().toString().trim(),type);
                break;
        }
    }

}
