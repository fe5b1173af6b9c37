package com.allezo.test720.allezo.comutil.utils;

import android.content.res.Resources;

/**
 * Sizes from the screen's display metrics.
 */
public class PixelUtils {

    /**
     * dp as whole pixels, rounded: 10 dp at density 3.0 gives 30.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
