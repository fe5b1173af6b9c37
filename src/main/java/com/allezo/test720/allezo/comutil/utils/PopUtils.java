package com.allezo.test720.allezo.comutil.utils;

import android.content.Context;

/**
 * Screen measures used to size pop-ups and list tiles.
 */
public class PopUtils {

    /**
     * The screen width in pixels, as the display metrics report it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
