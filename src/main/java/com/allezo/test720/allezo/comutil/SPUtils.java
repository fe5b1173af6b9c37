/*
 * Reads and writes typed values in the private preferences file "share_data", and every method
 * here opens that same file by name. put chooses the editor setter from the runtime type of the
 * value, and get chooses the getter from the runtime type of the default, so a key must be read
 * back with a default of the type it was written with. Lists are kept as JSON strings:
 * putGroupData writes a GroupData list with fastjson, and the list getters parse the stored text
 * back. Every write ends in SharedPreferencesCompat.apply, which uses the editor's apply when
 * reflection finds it and commit otherwise.
 */
package com.allezo.test720.allezo.comutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.bean.GroupData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 封装类
 */
public class SPUtils {

    /**
     * Always throws, because every member of this class is static.
     */
    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 会话列表
     *
     * @return
     */
    public static List<String> getConversations() {
        // Starts as an empty list, so a missing or empty "conver" entry gives an empty list rather
        // than null.
        List<String> list = new ArrayList<>();
        String json = String.valueOf(get(APP.context, "conver", ""));
        Log.e("JSON", json);
        if (!"".equals(json)) {
            // The stored text must be a JSON array; it is parsed into a generic JSONArray,
            // serialized again and parsed a second time with String.class to get typed elements.
            JSONArray todos_Json = JSON.parseArray(json);
            list = com.alibaba.fastjson.JSONArray.parseArray(todos_Json.toJSONString(), String.class);
        }
        return list;
    }

    public static List<GroupData> getGroupData(String key) {
        // Unlike getConversations, a missing or empty entry leaves this null, so callers must
        // check for null before use.
        List<GroupData> list = null;
        String json = String.valueOf(get(APP.context, key, ""));
        LrLogger.getInstance().log("SPUtils", "getGroupData:" + json);
        if (!"".equals(json)) {
            JSONArray todos_Json = JSON.parseArray(json);
            list = com.alibaba.fastjson.JSONArray.parseArray(todos_Json.toJSONString(), GroupData.class);
        }
        return list;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        // Removes the key from the same "share_data" file that put and get use, and finishes the
        // write through SharedPreferencesCompat just as put does.
        SharedPreferences sp = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 存入数据
     *
     * @param context
     * @param value
     */
    public static void put(Context context, String key, Object value) {
        // 存储节点文件的名称
        SharedPreferences sp = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        // Branches on the runtime type of value, so an autoboxed int lands in putInt. A type not
        // listed here is stored as its toString() text and can only be read back as a String.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    public static void putCert(String deviceType, int value) {
        // The key is built from the device type: "phone" gives "key_phone_cert". getCert reads the
        // same key.
        put(APP.context, String.format("key_%s_cert", deviceType), value);
    }

    public static void putGroupData(String key, List<GroupData> value) {
        // The whole list is stored as one JSON array string under key, which getGroupData and
        // getGroupDataItem parse back.
        put(APP.context, key, JSON.toJSONString(value));
    }

    /**
     * 获取保存的数据
     *
     * @param context
     * @return
     */
    public static Object get(Context context, String key, Object defaultObj) {
        SharedPreferences sp = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);
        // The default's runtime type picks both the getter and the type of the returned object. A
        // null default, or any type outside these five, returns null without reading a value.
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            return null;
        }
    }

    public static String getApkFileMd5() {
        Object object = get(APP.context, "apk_file_md5", "");
        // The default "" makes get use getString, so the cast holds and an unset key returns "".
        return (String) object;
    }

    public static List<GroupData> getGroupDataItem(String key) {
        List<GroupData> list = null;
        String json = String.valueOf(get(APP.context, key, ""));
        LrLogger.getInstance().log("SPUtils", "getGroupDataItem:" + json);
        if (!"".equals(json)) {
            JSONArray todos_Json = JSON.parseArray(json);
            list = com.alibaba.fastjson.JSONArray.parseArray(todos_Json.toJSONString(), GroupData.class);
        }
        // Drops every entry whose name equals the literal. The i-- after a removal makes the loop
        // check the same index again, which now holds the next element. With names [A, literal,
        // B], the match at i=1 is removed and i drops to 0 and then rises to 1, which is now B, so
        // B is not skipped. The null check lets a missing entry return null.
        for (int i = 0; list != null && i < list.size(); i++) {
            if ("全国组".equals(list.get(i).getName())) {
                list.remove(i--);
            }
        }
        return list;
    }

    public static int getCert(String deviceType) {
        // The default 0 makes get use getInt, so the cast to Integer holds and an unset device
        // type returns 0.
        Object object = get(APP.context, String.format("key_%s_cert", deviceType), 0);
        return (Integer) object;
    }

    public static void setApkFileMd5(String value) {
        put(APP.context, "apk_file_md5", value);
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used. It is null if the lookup fails,
         * which sends every write to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         *
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Invokes apply by reflection and returns at once. If the method is null, or invoking
            // it throws one of the caught exceptions, the trace is printed and commit writes the
            // changes instead.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }

    }
}
