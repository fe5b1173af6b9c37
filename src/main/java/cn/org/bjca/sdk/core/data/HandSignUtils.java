/*
 * Reads the saved stamp data and stamp picture from PrefsStore under the keys "stamp" and
 * "stampPic".
 */
package cn.org.bjca.sdk.core.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 手写签章（证书管理页面中绘制并保存）
 */
public class HandSignUtils {

    /**
     * @return 是否已保存签章图片
     */
    public static boolean existsStamp(Context context) {
        // A stamp counts as present only when the picture string is non-empty. The stamp data
        // itself is not checked.
        return !TextUtils.isEmpty(getStampPic(context));
    }

    //签章数据
    public static String getStamp(Context context) {
        return PrefsStore.getPreference("stamp");
    }

    //签章图片（Base64）
    public static String getStampPic(Context context) {
        return PrefsStore.getPreference("stampPic");
    }
}
