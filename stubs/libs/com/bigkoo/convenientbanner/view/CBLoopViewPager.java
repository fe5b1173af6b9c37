// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served): the banner's pager;
// swiping by hand can be switched off.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;

/**
 * Unlike the library's pager, this one does not loop: its pages end at the adapter's real count.
 */
public class CBLoopViewPager extends ViewPager {
    private boolean canScroll = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public CBPageAdapter getAdapter() {
        return (CBPageAdapter) super.getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
