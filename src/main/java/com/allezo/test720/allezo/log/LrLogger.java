/*
 * Process-wide debug logger. getInstance lazily creates one shared instance, and both log
 * overloads go through logDebug, which prints any exception's stack trace and writes to Android's
 * debug log only while the static debug flag is true.
 */
package com.allezo.test720.allezo.log;

import android.util.Log;

public class LrLogger {
    public static boolean enabled = true;
    /**
     * Starts false, so log calls produce nothing until some caller sets it to true.
     */
    public static boolean debug = false;
    private static LrLogger instance = null;

    private LrLogger() {
        instance = this;
    }

    public static LrLogger getInstance() {
        if (instance == null) {
            instance = new LrLogger();
        }
        return instance;
    }

    private static void logDebug(String tag, String msg, Exception e) {
        if (debug) {
            if (e != null)
                e.printStackTrace();
            Log.d(tag, msg);
        }
    }

    public void log(String tag, String msg) {
        log(tag , msg , null);
    }

    public void log(String tag, String msg, Exception e) {
        logDebug(tag, msg, e);
    }

}
