/*
 * Supplies a fragment with its layout, the signed-in user loaded through the user DAO by the id
 * saved under "user_id", that user's token, and a set of RxJava requests that are cancelled when
 * the view goes. onCreateView only inflates and loads the user; initView and initData run
 * afterwards from onViewCreated, so both can use rootView and token.
 */
package com.allezo.test720.allezo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.User;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A fragment that inflates getLayoutId into rootView, then runs initView and initData. Holds the
 * signed-in user and token and the fragment's requests.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected User user;
    /**
     * Stays empty when no stored user matches the saved id.
     */
    protected String token = "";
    /**
     * A single request a subclass may keep here; onDestroyView cancels it along with the rest.
     */
    protected Subscription subscription;
    private CompositeSubscription compositeSubscription;

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null) {
            token = user.getToken();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // Runs the work on the io scheduler and calls back on the main thread.
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void unsubscribeAll() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Set to null because an unsubscribed CompositeSubscription cancels anything added to
            // it later; the next addSubscription makes a new one.
            compositeSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        unsubscribeAll();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
