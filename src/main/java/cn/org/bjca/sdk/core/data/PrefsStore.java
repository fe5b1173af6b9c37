/*
 * Static key-value store over the private SharedPreferences file "ywqData", reached through the
 * application context saved by init. Until init has run, every accessor works without storage:
 * getPreference returns "", getPreferenceOrDefault returns the default, put and clear do nothing,
 * and removePreference returns false. The first init for a given application context also
 * initialises the security engine and makes a one-time copy of values from the older CookieUtils
 * storage.
 */
package cn.org.bjca.sdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.UserInnerBean;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

/**
 * 存放接口处理后的返回值的工具类
 */
public class PrefsStore {

    /**
     * Application context set by init. It stays null until then, and every accessor checks it
     * through getPreferences.
     */
    private static Context appContext;

    /**
     * 获取值
     *
     * @param key 键值
     * @return null or the value associated with the key
     */
    public static String getPreference(String key) {
        SharedPreferences sharedPreferences = getPreferences();
        // Before init this returns an empty string, while a missing key after init returns null.
        if (sharedPreferences == null) return "";
        return sharedPreferences.getString(key, null);
    }

    /**
     * 清除所有存放的值
     */
    public static void clearPreferences() {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            // commit writes synchronously and blocks the calling thread until the write is done.
            editor.commit();
        }
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public static void init(Context context) {
        // Engine init and migration run only when the application context changes, so repeated
        // calls from the same app skip them. The log model is initialised on every call.
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            WSecurityEnginePackage.init(appContext);
            migrateLegacyData();
        }
        LogModel.getInstance(appContext).init();
    }

    /**
     * 设置值
     *
     * @param key   key值
     * @param value value值
     */
    public static void putPreference(String key, String value) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 获取SharedPreferences
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getPreferences() {
        // Null until init has stored a context, which is how every public method detects the
        // uninitialised state.
        if (appContext == null) return null;
        return appContext.getSharedPreferences("ywqData", Context.MODE_PRIVATE);
    }

    /**
     * 返回没有获取到的key对应的value
     *
     * @param key          key
     * @param defaultValue 没有取到对应的key返回的值
     * @return value
     */
    public static String getPreferenceOrDefault(String key, String defaultValue) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences == null) return defaultValue;
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 移除key
     *
     * @param key
     * @return whether the change was committed, false if the preferences are not available
     */
    public static boolean removePreference(String key) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            return editor.commit();
        }
        return false;
    }

    /**
     * 兼容之前版本使用的CookieUtils
     */

    private static void migrateLegacyData() {
        // The "hadCompatible" flag makes this a one-time copy, so later inits skip reading
        // CookieUtils.
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            // This editor only carries the flag. The values are written through putPreference with
            // their own editors, and committing this editor does not undo them.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            boolean hadCompatible = sharedPreferences.getBoolean("hadCompatible", false);
            if (!hadCompatible) {
                String appId = CookieUtils.getAppId(appContext);
                String msspId = CookieUtils.getMsspId(appContext);
                UserInnerBean userInnerBean = CookieUtils.getUserInnerBean(appContext);
                String stamp = userInnerBean.getStampValue();
                String stampPic = userInnerBean.getStampPic();
                String stampType = null;
                String cookie = CookieUtils.getCookie(appContext);
                // Only non-empty values are copied. stampType is read from the cookie's JSON, so
                // it is set only when a cookie exists.
                if (!TextUtils.isEmpty(cookie)) {
                    Gson gson = new Gson();
                    PrefsStore.putPreference("cookie", cookie);
                    BusinessBean info = gson.fromJson(cookie, BusinessBean.class);
                    stampType = info.getStampType();
                }
                if (!TextUtils.isEmpty(msspId)) {
                    PrefsStore.putPreference("msspId", msspId);
                }
                if (!TextUtils.isEmpty(appId)) {
                    PrefsStore.putPreference("appId", appId);
                }
                if (!TextUtils.isEmpty(stamp)) {
                    PrefsStore.putPreference("stamp", stamp);
                }
                if (!TextUtils.isEmpty(stampPic)) {
                    PrefsStore.putPreference("stampPic", stampPic);
                }
                if (!TextUtils.isEmpty(stampType)) {
                    PrefsStore.putPreference("stampType", stampType);
                }
            }
            // The flag is written whether or not anything was copied, so a fresh install also
            // skips the CookieUtils read on the next init.
            editor.putBoolean("hadCompatible", true);
            editor.commit();
        }
    }
}
