package com.allezo.test720.allezo.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;

/**
 * Runs the slow part of the app's start-up off the main thread: the share/sign-in platforms'
 * settings.
 */
public class InitIntentService extends IntentService {

    public InitIntentService() {
        super("InitIntentService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, InitIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
