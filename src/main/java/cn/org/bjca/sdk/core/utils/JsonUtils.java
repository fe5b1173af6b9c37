/*
 * Converts between JSON and objects through one shared Gson; parse failures are logged and turned
 * into null instead of being thrown.
 */
package cn.org.bjca.sdk.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * JSON与对象的转换
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * @return 转换后的对象；json为空或格式不对时返回null
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logs.e("toBean：" + json, e);
            return null;
        }
    }

    public static String getJsonFromMap(Map map) {
        // A null map becomes an empty map, so the result is "{}" instead of Gson's "null".
        return GSON.toJson(map == null ? new java.util.HashMap() : map);
    }

    public static String getJsonFromObject(Object object) {
        return GSON.toJson(object);
    }
}
