// Stand-in for UMeng Share (com.umeng.socialize, not served). It plays the platform apps: the
// identity signed in to a platform's app on this device is set with setTestIdentity(platform, id)
// or the system property "umeng.identity.<PLATFORM>" (e.g. umeng.identity.QQ). A sign-in answers
// onComplete with that identity's ids (QQ: openid/uid, WeChat: unionid/uid), or onCancel when no
// identity is signed in to that platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0, ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, String> testIdentities = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;
    private final Map<SHARE_MEDIA, Map<String, String>> authorized = new EnumMap<>(SHARE_MEDIA.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Signs id in to the platform's app on this device; null signs it out. */
    public static synchronized void setTestIdentity(SHARE_MEDIA platform, String id) {
        if (id == null) testIdentities.remove(platform);
        else testIdentities.put(platform, id);
    }

    private static synchronized String identity(SHARE_MEDIA platform) {
        String id = testIdentities.get(platform);
        return id != null ? id : System.getProperty("umeng.identity." + platform.name());
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener, true);
    }

    /** Reuses the last sign-in unless the config asks to sign in again each time. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener, config.needAuthOnGetUserInfo || !authorized.containsKey(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener != null) {
            listener.onStart(platform);
            handler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform apps played here answer without an activity round trip, so no result is
        // ever pending.
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener, boolean signIn) {
        if (signIn) {
            String id = identity(platform);
            if (id == null) {
                authorized.remove(platform);
            } else {
                Map<String, String> ids = new HashMap<>();
                ids.put(platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "openid" : "unionid", id);
                ids.put("uid", id);
                authorized.put(platform, ids);
            }
        }
        Map<String, String> data = authorized.get(platform);
        if (Config.DEBUG) Log.d("UMShareAPI", platform + " action " + action + " -> " + data);
        listener.onStart(platform);
        handler.post(() -> {
            if (data == null) listener.onCancel(platform, action);
            else listener.onComplete(platform, action, new HashMap<>(data));
        });
    }
}
