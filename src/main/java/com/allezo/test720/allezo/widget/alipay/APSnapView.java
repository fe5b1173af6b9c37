package com.allezo.test720.allezo.widget.alipay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The part of an APHeaderView that scrolls away (the banner): it snaps open or shut and fades out
 * as the header collapses.
 */
public class APSnapView extends FrameLayout {

    public APSnapView(Context context) {
        super(context);
    }

    public APSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fraction: 0 with the header open, 1 with it shut.
     */
    void onHeaderCollapse(float fraction) {
        setAlpha(1f - fraction);
    }
}
