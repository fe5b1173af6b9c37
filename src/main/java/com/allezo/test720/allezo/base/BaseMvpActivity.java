package com.allezo.test720.allezo.base;

import android.content.Context;

import rx.Subscription;

/**
 * A screen with a presenter: createPresenter runs before initParams, and the presenter is
 * detached when the screen goes.
 */
public abstract class BaseMvpActivity extends BaseTitleActivity implements IBaseView {
    protected BasePresenter presenter;
    protected BasePresenter mvpPresenter;
    protected Subscription subscription;

    protected abstract BasePresenter createPresenter();

    @Override
    protected void beforeInit() {
        presenter = createPresenter();
        mvpPresenter = presenter;
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
