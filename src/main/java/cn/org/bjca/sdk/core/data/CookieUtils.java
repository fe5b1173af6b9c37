/*
 * Read-only access to the legacy "ywqCookie" preferences, opened through the application context
 * on each call. The string getters return null when a key is absent. The cookie getter looks in
 * PrefsStore first.
 */
package cn.org.bjca.sdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.beans.UserInnerBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;

/**
 * 旧版本的本地存储（"ywqCookie"：appId、msspId、userInner、cookie），
 * PrefsStore初始化时把其中的数据迁移过去
 */
public class CookieUtils {

    private static SharedPreferences legacy(Context context) {
        return context.getApplicationContext().getSharedPreferences("ywqCookie", Context.MODE_PRIVATE);
    }

    public static String getAppId(Context context) {
        return legacy(context).getString("appId", null);
    }

    public static String getMsspId(Context context) {
        return legacy(context).getString("msspId", null);
    }

    /**
     * @return 旧版本保存的用户与签章；没有时为空对象
     */
    public static UserInnerBean getUserInnerBean(Context context) {
        // When toBean yields null, a new empty UserInnerBean is returned, so callers never get
        // null from this method.
        UserInnerBean bean = JsonUtils.toBean(legacy(context).getString("userInner", null), UserInnerBean.class);
        return bean == null ? new UserInnerBean() : bean;
    }

    /**
     * @return 证书管理页面保存的cookie，没有时取旧版本保存的
     */
    public static String getCookie(Context context) {
        String cookie = PrefsStore.getPreference("cookie");
        // TextUtils.isEmpty treats both null and "" as absent, so an empty stored cookie also
        // falls back to the legacy file.
        if (!TextUtils.isEmpty(cookie)) {
            return cookie;
        }
        return legacy(context).getString("cookie", null);
    }
}
