/*
 * Fragment base that loads the signed-in user from the stored "user_id" before a subclass reads
 * its arguments, and ties every request it starts to the current view. Requests run on the io
 * scheduler, answer on the main thread, and are cancelled when the view is destroyed, so a reply
 * never reaches a view that is gone.
 */
package com.allezo.test720.allezo.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.User;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A list fragment whose subclass builds its own view: handleArguments runs in onCreate, initView
 * and initData once the view exists, lazyLoad each time the fragment is shown again.
 */
public abstract class XRBeaseFragment extends Fragment {
    protected User user;
    protected String token = "";
    private CompositeSubscription compositeSubscription;

    public void initView() {
    }

    public void initData() {
    }

    protected void handleArguments() {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no user is found, user is null and token keeps its "" default, so subclasses check
        // user before reading from it.
        user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null) {
            token = user.getToken();
        }
        handleArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void showMessage(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // The composite is created on first use, so a fragment that never sends a request holds
        // none.
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    public void onDestroyView() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Nulling it matters: an unsubscribed CompositeSubscription cancels anything added
            // later at once, so a recreated view gets a fresh one from addSubscription.
            compositeSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show/hide transactions, not on the first display, which
        // initData covers instead.
        if (!hidden) {
            lazyLoad();
        }
    }
}
