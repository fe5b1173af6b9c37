// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): an XRecyclerView whose
// SwipeMenuLayout rows open their menu from the chosen side.
package com.zhouyou.recyclerview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhouyou.recyclerview.XRecyclerView;

public class SwipeMenuRecyclerView extends XRecyclerView {
    private int swipeDirection = SwipeMenuLayout.DIRECTION_LEFT;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1: swipe left to open a menu on the right; -1: swipe right to open one on the left. */
    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (child instanceof SwipeMenuLayout) ((SwipeMenuLayout) child).setSwipeDirection(swipeDirection);
    }
}
