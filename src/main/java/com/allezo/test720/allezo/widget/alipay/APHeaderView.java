package com.allezo.test720.allezo.widget.alipay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The collapsing header of the home pages, a direct child of the page's CoordinatorLayout, with
 * the list below it using app:layout_behavior="@string/appbar_scrolling_view_behavior". An
 * APSnapView child without scroll flags of its own scrolls away and snaps open or shut. As the
 * header collapses, every APSnapView and APBarView of the page is told how far (0 open, 1 shut).
 */
public class APHeaderView extends AppBarLayout {

    public APHeaderView(Context context) {
        this(context, null);
    }

    public APHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener((OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int range = getTotalScrollRange();
            dispatchCollapse(range == 0 ? 0f : -verticalOffset / (float) range);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof APSnapView) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.getScrollFlags() == 0) {
                    lp.setScrollFlags(LayoutParams.SCROLL_FLAG_SCROLL | LayoutParams.SCROLL_FLAG_SNAP);
                    child.setLayoutParams(lp);
                }
            }
        }
    }

    private void dispatchCollapse(float fraction) {
        ViewParent parent = getParent();
        dispatchCollapse(parent instanceof ViewGroup ? (ViewGroup) parent : this, fraction);
    }

    private static void dispatchCollapse(ViewGroup group, float fraction) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof APSnapView) {
                ((APSnapView) child).onHeaderCollapse(fraction);
            } else if (child instanceof APBarView) {
                ((APBarView) child).onHeaderCollapse(fraction);
            }
            if (child instanceof ViewGroup) {
                dispatchCollapse((ViewGroup) child, fraction);
            }
        }
    }
}
