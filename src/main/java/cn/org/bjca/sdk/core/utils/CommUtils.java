/*
 * Parses and formats times with SimpleDateFormat in the Chinese locale, building a new formatter
 * on every call, so no formatter is shared between threads.
 */
package cn.org.bjca.sdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关的工具方法
 */
public final class CommUtils {

    private CommUtils() {
    }

    /**
     * 按格式解析时间字符串
     */
    public static Date getDate(String format, String time) throws ParseException {
        if (time == null) {
            throw new ParseException("time is null", 0);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        // Strict parsing: a day of 32 throws ParseException instead of rolling over into the next
        // month.
        dateFormat.setLenient(false);
        return dateFormat.parse(time);
    }

    /**
     * 按格式返回当前时间
     */
    public static String getSysTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
