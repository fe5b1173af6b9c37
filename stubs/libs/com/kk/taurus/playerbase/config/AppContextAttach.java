// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): holds the application context
// that PlayerLibrary.init attaches.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class AppContextAttach {
    private static Context applicationContext;

    public static void attach(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The attached context, or null before PlayerLibrary.init. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
