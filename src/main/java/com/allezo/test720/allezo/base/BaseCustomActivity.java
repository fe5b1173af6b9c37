/*
 * Gives its screens a fixed startup order, views bound by ButterKnife, shortcuts for fragment
 * transactions, a toast, one reusable loading dialog and a set of RxJava requests. Requests
 * started through addSubscription run off the main thread and report on it, and onDestroy cancels
 * them after closing the dialog.
 */
package com.allezo.test720.allezo.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens that switch fragments in one container: onCreate runs initParams (which sets
 * the layout), initView and initData(savedInstanceState); the views are bound as soon as the layout
 * is set.
 */
public abstract class BaseCustomActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading2 and kept for later calls.
     */
    private ProgressDialog loadingDialog;
    /**
     * Created on the first addSubscription; null means no request was ever started.
     */
    private CompositeSubscription compositeSubscription;

    public abstract void initParams();

    public void initView() {
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must call setContentView, because initView runs next and expects the views to
        // be bound.
        initParams();
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here fills the annotated views of any layout set through this method at once,
        // before initView runs.
        ButterKnife.bind(this);
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        // Each helper commits its own transaction; commit runs later and throws if it is called
        // after the state is saved.
        beginTransaction().add(containerId, fragment, tag).commit();
    }

    public void hideFragment(Fragment fragment) {
        beginTransaction().hide(fragment).commit();
    }

    public void removeFragment(Fragment fragment) {
        beginTransaction().remove(fragment).commit();
    }

    /**
     * Takes the fragment out of the container, keeping the step on the back stack.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        // Pressing Back pops this step, which puts the removed fragment back.
        beginTransaction().remove(fragment).addToBackStack(null).commit();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void closeActivity() {
        // Only dismisses the loading dialog when it is showing; onDestroy calls this.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // Work subscribes on the io scheduler and delivers to the subscriber on the main thread;
        // keeping the subscription lets onDestroy cancel it.
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes avoids a leaked dialog window.
        closeActivity();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
