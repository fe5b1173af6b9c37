// Stand-in for UMeng Share (com.umeng.socialize, not served): the SDK's device/context holder.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** The application context; UMShareAPI.get sets it, until then it is the running application. */
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
