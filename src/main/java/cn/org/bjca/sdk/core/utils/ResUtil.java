/*
 * Looks up resource ids by name and type in the package of the given context, which is the host
 * app; getIdentifier returns 0 when no such resource exists, so callers get 0 instead of an
 * exception.
 */
package cn.org.bjca.sdk.core.utils;

import android.content.Context;

/**
 * 按名称查找宿主应用中的资源，SDK不依赖宿主的R类
 */
public final class ResUtil {

    private ResUtil() {
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
