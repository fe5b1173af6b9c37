// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): a row whose first child is
// the content and whose second child is a menu kept just off the edge; a horizontal swipe (when
// enabled) slides the menu in, and releasing past half its width leaves it open.
package com.zhouyou.recyclerview.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    /** Menu on the right, opened by swiping left; -1 puts it on the left. */
    public static final int DIRECTION_LEFT = 1;
    private final int touchSlop;
    private boolean swipeEnable = true, dragging;
    private int direction = DIRECTION_LEFT;
    private float downX, downY;
    private int downScroll;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
        requestLayout();
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int x = direction == DIRECTION_LEFT ? right - left : -menu.getMeasuredWidth();
            menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnable && track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnable) {
            boolean wasDragging = dragging;
            if (track(ev) && !wasDragging) {
                // The swipe takes over: the row no longer counts as pressed.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            int action = ev.getActionMasked();
            if (dragging) {
                int menu = menuWidth();
                if (action == MotionEvent.ACTION_MOVE) {
                    int x = downScroll + (int) (downX - ev.getX());
                    scrollTo(direction == DIRECTION_LEFT ? Math.max(0, Math.min(menu, x)) : Math.min(0, Math.max(-menu, x)), 0);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    scrollTo(Math.abs(getScrollX()) > menu / 2 ? direction * menu : 0, 0);
                    dragging = false;
                }
                return true;
            }
            return super.onTouchEvent(ev) || action == MotionEvent.ACTION_DOWN;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows the gesture; true once it has become a horizontal swipe. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScroll = getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollTo(0, 0);
    }
}
