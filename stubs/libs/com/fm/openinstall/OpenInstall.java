// Stand-in for the OpenInstall SDK (install attribution service, vendor jar only). There is no
// attribution server here, so init only lets the app start.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    public static void init(Context context) {
    }
}
