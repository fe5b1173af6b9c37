package com.allezo.test720.allezo.comutil;

import android.graphics.Color;

public class ColorUtils {

    /**
     * "#RRGGBB" or "#AARRGGBB" as a color int, e.g. "#2CA6EF" gives 0xFF2CA6EF.
     */
    public static int toColorInt(String color) {
        return Color.parseColor(color);
    }
}
