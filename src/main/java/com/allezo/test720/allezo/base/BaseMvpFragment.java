/*
 * Builds a fragment's view, presenter and bound views in onCreateView, then runs initView,
 * initData and initListeners in that order. lazyLoad, and through it loadData, runs on every
 * resume while the fragment is not hidden and on every show, so loadData can run many times.
 * Tearing down the view closes the loading dialog, cancels the kept subscription, detaches the
 * presenter and unbinds the views.
 */
package com.allezo.test720.allezo.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Subscription;

/**
 * A fragment with a presenter. onCreateView creates the view and the presenter, binds the views,
 * then runs initView, initData and initListeners. Each time the fragment is shown lazyLoad runs
 * (which loads the data), each time it is hidden onInvisible runs.
 */
public abstract class BaseMvpFragment extends Fragment {
    protected BasePresenter presenter;
    protected Subscription subscription;
    private ProgressDialog loadingDialog;
    private Unbinder unbinder;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract BasePresenter createPresenter();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        // Created after createView and before binding, so initView and the later steps can use
        // both the presenter and the bound fields.
        presenter = createPresenter();
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden through a transaction still resumes, so this check keeps hidden
        // fragments from loading.
        if (!isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only for hide and show transactions, not on resume, which onResume
        // covers.
        if (hidden) {
            onInvisible();
        } else {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {
    }

    protected void onInvisible() {
    }

    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String text) {
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment, created once and reused with each new message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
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

    @Override
    public void onDestroyView() {
        hideLoading();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.detach();
            // Set to null so onDestroy does not detach it a second time.
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Unbinding clears the bound view fields, which must not be used after this.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs only when the presenter is still set at this point, since onDestroyView clears it.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
