package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;

import java.util.List;

public interface IDetailView {
    void onRefresh();

    void onRetry();

    void showLoading(String text);

    void hideLoading();

    void showTip(String tip);

    void onLoginSuccess();

    void onBindSuccess();

    void onLoadMore();

    void showDetail(DetailInfoBean detail);

    void showLikeCount(int count);

    void showCommentCount(int commentNum);

    void showComments(List<Comment> comments);

    /**
     * Overload of showLoading(String): this form tells whether more comments can be loaded, the
     * other takes a message text.
     */
    void showLoading(boolean isVisible);
}
