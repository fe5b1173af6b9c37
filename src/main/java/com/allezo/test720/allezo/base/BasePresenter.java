package com.allezo.test720.allezo.base;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.model.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen (view) and the signed-in user with the token its requests send. Requests run on
 * the io scheduler and answer on the main thread; detach drops the screen and cancels them.
 */
public class BasePresenter<V> {
    public V view;
    protected UserBeanDao userBeanDao;
    protected User user;
    protected String token = "";
    protected String province = "";
    private CompositeSubscription compositeSubscription;

    public BasePresenter(V view) {
        this.view = view;
        userBeanDao = APP.getUserBeanDao();
        user = userBeanDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        if (user != null) {
            token = user.getToken();
            province = user.getProvince();
        }
    }

    public void addSubscription(Observable observable, SubscriberCallBack callBack) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack));
    }

    public void detach() {
        view = null;
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
