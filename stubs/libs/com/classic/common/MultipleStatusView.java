// Stand-in for MultipleStatusView (com.classic.common:multiple-status-view, not served): a layout
// whose children from XML are the content; it shows either that content or one of its own
// loading / empty / error views, built in code ("加载中..." spinner, "暂无数据", "加载失败").
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    private View loadingView, emptyView, errorView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(new ProgressBar(getContext()));
            box.addView(label("加载中..."));
            loadingView = box;
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = label("暂无数据");
        show(emptyView);
    }

    /** Shows the given view as the empty view from now on. */
    public void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        if (emptyView != view) {
            removeView(emptyView);
            emptyView = view;
            emptyView.setLayoutParams(new LayoutParams(layoutParams));
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = label("加载失败");
        show(errorView);
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** Shows status (or the content when null) and hides everything else. */
    private void show(View status) {
        if (status != null && status.getParent() == null) {
            addView(status, status.getLayoutParams() != null ? status.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean own = child == loadingView || child == emptyView || child == errorView;
            child.setVisibility((status == null ? !own : child == status) ? VISIBLE : GONE);
        }
    }
}
