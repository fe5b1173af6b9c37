package cn.org.bjca.sdk.core.values;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.utils.Logs;

import java.util.Locale;

/**
 * 环境与服务地址的对应关系
 */
public final class EnvCheck {

    /**
     * System property naming an EnvType ("DEV", "TEST", "PUBLIC"). When it is set, that
     * environment's address is used whatever the app chose, so a local run or a test can point
     * the SDK at the server on this machine (its host names resolve there) without changing the
     * app's call.
     */
    public static final String ENV_PROPERTY = "bjca.env";

    private EnvCheck() {
    }

    /**
     * @return 环境对应的服务根地址，以"/"结尾
     */
    public static String getUrlByEnvType(EnvType envType) {
        EnvType type = envType == null ? EnvType.PUBLIC : envType;
        String forced = System.getProperty(ENV_PROPERTY);
        if (!TextUtils.isEmpty(forced)) {
            try {
                type = EnvType.valueOf(forced.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                Logs.e("未知的环境：" + forced, e);
            }
        }
        switch (type) {
            case DEV:
                return "http://dev.app.example/";
            case TEST:
                return "http://test.app.example/";
            default:
                return "https://www.app.example/";
        }
    }
}
