// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): its log, written to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
