package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager base. Its page listener type is the one the exam pages register.
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page change callbacks of this pager, the same as ViewPager's.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
