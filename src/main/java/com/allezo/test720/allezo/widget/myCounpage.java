package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The exam pager. Swiping can be switched off, so pages then change only through
 * setCurrentItem (the Next button and the answer grid).
 */
public class myCounpage extends MyViewPage {

    private boolean pagingEnabled = true;

    public myCounpage(Context context) {
        super(context);
    }

    public myCounpage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
