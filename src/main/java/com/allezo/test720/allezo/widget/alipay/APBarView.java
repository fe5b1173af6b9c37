package com.allezo.test720.allezo.widget.alipay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The home page's top bar in two forms stacked in one place: the first child shows while the
 * APHeaderView is open, the second while it is shut, and they cross-fade in between. A form
 * that has faded out completely is made invisible, so it takes no taps.
 */
public class APBarView extends FrameLayout {

    public APBarView(Context context) {
        super(context);
    }

    public APBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onHeaderCollapse(0f);
    }

    /**
     * fraction: 0 with the header open, 1 with it shut.
     */
    void onHeaderCollapse(float fraction) {
        if (getChildCount() > 0) {
            fade(getChildAt(0), 1f - fraction);
        }
        if (getChildCount() > 1) {
            fade(getChildAt(1), fraction);
        }
    }

    private static void fade(View view, float alpha) {
        view.setAlpha(alpha);
        view.setVisibility(alpha <= 0f ? INVISIBLE : VISIBLE);
    }
}
