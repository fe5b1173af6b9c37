/*
 * Callbacks a screen implements to show a list of T, react to refresh and paging, and show tips,
 * loading state, login and bind results and result codes.
 */
package com.allezo.test720.allezo.view;

import java.util.List;

public interface BaseView<T> {
    void onRefresh();

    void onLoadMore();

    void showList(List<T> list);

    void onLoginSuccess();

    void onBindSuccess();

    void showTip(String tip);

    void showLoading(String content);

    void showLoading(boolean isVisible);

    void hideLoading();

    void showResultCode(int resultCode);
}
