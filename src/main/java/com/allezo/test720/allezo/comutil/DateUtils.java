package com.allezo.test720.allezo.comutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyyMMdd"};

    /**
     * Whole days from the given time to now: positive once it has passed, negative while it lies
     * ahead (a time 20 days ahead gives -20). Accepts the patterns above or epoch milliseconds;
     * anything else throws IllegalArgumentException.
     */
    public static long daysSince(String time) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - parse(time).getTime());
    }

    private static Date parse(String time) {
        String text = time == null ? "" : time.trim();
        for (String pattern : PATTERNS) {
            if (pattern.length() != text.length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000 : value);
        }
        throw new IllegalArgumentException("Unparseable date: " + time);
    }
}
