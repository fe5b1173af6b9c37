// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): library set-up.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {
    public static void init(Context context) {
        AppContextAttach.attach(context);
    }
}
