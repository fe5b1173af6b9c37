package com.allezo.test720.allezo.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.User;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the plain screens: onCreate runs initParams (which sets the layout), initView and
 * initData. The views are bound as soon as the layout is set, so initView can read them. Holds the
 * signed-in user and token, a loading dialog and the screen's requests.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {
    protected User user;
    protected String token = "";
    private ProgressDialog loadingDialog;
    private CompositeSubscription compositeSubscription;

    /**
     * Sets the layout; a screen does it here or in initParams.
     */
    public void setLayout() {
    }

    public void initParams() {
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null) {
            token = user.getToken();
        }
        beforeInit();
        setLayout();
        initParams();
        initView();
        initData();
    }

    /**
     * Runs after the user is loaded and before initParams.
     */
    protected void beforeInit() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String text) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgress() {
        showLoading();
    }

    public void hideDialog() {
        hideLoading();
    }

    public void toggleDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        } else {
            showLoading();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void unsubscribeAll() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unsubscribeAll();
        // The bound views are not unbound: work a screen posted for later (a button enabled again
        // 1.5 s after a tap) may still run after it closed, and must find them.
        super.onDestroy();
    }
}
