/*
 * Sends each error, with its throwable, both to logcat under one tag and to LogModel.append as
 * level "E" text.
 */
package cn.org.bjca.sdk.core.utils;

import android.util.Log;

import cn.org.bjca.sdk.core.inner.model.LogModel;

/**
 * SDK日志：写入logcat，LogModel初始化后同时记入SDK日志文件
 */
public final class Logs {

    private static final String TAG = "YWQ-SDK";

    private Logs() {
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
        LogModel.append("E", msg + (throwable == null ? "" : " : " + throwable));
    }

    public static void e(Throwable throwable) {
        // A throwable without a message logs as "null"; a null throwable logs an empty message.
        e(throwable == null ? "" : String.valueOf(throwable.getMessage()), throwable);
    }
}
