/*
 * Shows a login form with a phone field and a second field that holds either a verification code
 * or a password, chosen by the "type" argument that newInstance stores. Tapping the get-code text
 * checks the phone number and sends an encrypted request through Network on an IO thread. The
 * ResultResponse reaches resultObserver on the main thread, and code 1 starts a countdown whose
 * ticks rewrite the get-code text until it completes. The forget-password and code-login links
 * hand control back to the host activity. onDestroyView cancels both subscriptions before
 * ButterKnife unbinds the views.
 */
package com.allezo.test720.allezo.ui.login.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.countutils.RxCountDown;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登陆fragment
 */

public class LoginFragment extends BaseMvpFragment {

    @BindView(R.id.code_login_phone_et)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.code_login_phone_til)
    TextInputLayout tilAccount;
    @BindView(R.id.code_login_vernum)
    AppCompatEditText password;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.code_login_get_vernum)
    TextView getNumber;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_codelogin)
    TextView tvCodelogin;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Host activity, cast in onAttach and cleared in onDestroyView; the click handlers call back
     * into it.
     */
    SimpleLoginActivity activity2;
    /**
     * Static, so the last value read by getPhone or getPassword is shared by every instance of
     * this fragment and outlives it.
     */
    private static String phoneText;
    private static String passwordText;


    /**
     * Stores type under the "type" key that initView reads; a fragment made any other way has no
     * arguments, and initView then fails on getArguments().
     */
    public static LoginFragment newInstance(String type) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestVerifyCode(String phone) {
        // The second argument is always "1" here, whichever layout the fragment shows.
        sendRequest(HttpUtils.encryptPhoneType(phone, String.valueOf(1)));
    }

    private void sendRequest(String json) {
        // Cancels any earlier request still in flight, so only one response reaches
        // resultObserver.
        unsubscribeRequest();
        // The call runs on an IO thread and its result is observed on the main thread, which lets
        // the observer touch getNumber directly.
        subscription = Network.getChinaCalendarApi()
                .getLoginCode(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Length handed to RxCountDown once a code has been sent.
     */
    final int countdownSeconds = 60;
    private Subscription countdownSubscription;
    /**
     * Receives every get-code response: each new request replaces the subscription, but all of
     * them share this one observer.
     */
    Observer<ResultResponse> resultObserver = new Observer<ResultResponse>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // This logs the message, re-enables the button and tells the user.
            Logger.d("onError:" + e.getMessage());
            getNumber.setEnabled(true);
            showToast("获取验证码失败，请重试");
        }

        @Override
        public void onNext(ResultResponse response) {
            handleResult(response);
        }
        public void handleResult(final ResultResponse response) {
            // Only code 1 starts the countdown; any other code skips it and just shows the server
            // message below.
            if (response.code == 1) {
                countdownSubscription = RxCountDown.countdown(countdownSeconds)
                        .doOnSubscribe(() -> onCountdownTick())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                // When the countdown finishes, the text goes back to the
                                // get_number string and the view becomes clickable again.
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
                                // A tick of 0 shows the nextgetnumber text; any other tick
                                // disables the view and shows the number, so 45 becomes "45s".
                                if (countdown == 0) {
                                    getNumber.setText(TextUtils.concat(getResources().getString(R.string.nextgetnumber)));
                                }else {
                                    getNumber.setEnabled(false);
                                    getNumber.setText(TextUtils.concat(countdown+"s"));
                                }
                            }
                        });
            }
            // Runs for every response, successful or not, and the toast shows whatever msg the
            // server sent.
            getNumber.setEnabled(true);
            showToast(response.msg);
        }

        private void onCountdownTick() {
        }
    };
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout parameters from the XML are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_login, null);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this fragment calls Network itself.
        return null;
    }

    @Override
    protected void initView(View view) {
        // Compares the argument with the literal "注册". A match shows the get-code text and the
        // register link and makes the second field a code field with no visibility toggle. Any
        // other value shows the password layout with the forget and code-login links.
        if ("注册".equals(getArguments().getString("type"))) {
            getNumber.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.GONE);
            tvCodelogin.setVisibility(View.GONE);
            tilPassword.setHint(getString(R.string.simple_code));
            tilPassword.setPasswordVisibilityToggleEnabled(false);
            View register = view.findViewById(R.id.tv_register);
            register.setVisibility(View.VISIBLE);
            // The register link is looked up by hand rather than bound, and opens the host's
            // register screen with 1.
            register.setOnClickListener(v -> activity2.openRegister(1));
        }else {
            getNumber.setVisibility(View.GONE);
            tvForget.setVisibility(View.VISIBLE);
            tvCodelogin.setVisibility(View.VISIBLE);
            tilPassword.setHint(getString(R.string.password));
            tilPassword.setPasswordVisibilityToggleEnabled(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
    public String getPhone() {
        // Returns the untrimmed phone text and also stores it in the static phoneText.
        return phoneText = mPhoneEt.getText().toString();
    }
    public String getPassword() {
        // Returns the trimmed password, also stored in the static passwordText.
        return passwordText = password.getText().toString().trim();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SimpleLoginActivity; otherwise this cast throws ClassCastException
        // when the fragment attaches.
        activity2= (SimpleLoginActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields above to the view the base class returns; until this runs every bound
        // field is null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both subscriptions are cancelled before unbinding, because their callbacks write to
        // getNumber and would hit a null field once the views are released.
        unsubscribeRequest();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        unbinder.unbind();
        activity2=null;
    }

    @OnClick({R.id.code_login_get_vernum,R.id.tv_forget,R.id.tv_codelogin})
    public void onViewClicked(View  view) {
        switch (view.getId()) {
            case R.id.code_login_get_vernum:
                // The enabled flag acts as a busy guard. It is turned off before the request and
                // back on by an invalid number, an error or a response, so repeated taps send only
                // one request.
                if (getNumber.isEnabled()) {
                    getNumber.setEnabled(false);
                    String phone = mPhoneEt.getText().toString();
                    if (RegularUtils.isPhoneNumber(phone)){
                        requestVerifyCode(phone); //向服务器申请验证码
                    }else {
                        getNumber.setEnabled(true);
                        ValidUtils.showError(tilAccount, "请输入正确手机号", 65281);
                    }
                }
                break;
            case R.id.tv_forget:
                // Any exception from the host call is printed and swallowed, including a
                // NullPointerException once activity2 has been cleared.
                try {
                    activity2.openRegister(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_codelogin:
                // Same handling as the forget link, but this one starts the host's code login.
                try {
                    activity2.startCodeLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
