package com.allezo.test720.allezo.comutil;

public class CommonUtils {

    /**
     * The text, trimmed when trim is true, or "" when it is null or blank.
     */
    public static String defaultIfEmpty(String text, boolean trim) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        return trim ? text.trim() : text;
    }
}
