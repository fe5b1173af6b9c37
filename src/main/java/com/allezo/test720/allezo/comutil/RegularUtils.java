/*
 * Holds precompiled regex patterns for validating input, plus a helper that masks the middle of
 * phone numbers. The check methods call matches(), so the whole string must fit the pattern, not
 * just a substring.
 */
package com.allezo.test720.allezo.comutil;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegularUtils {

    /**
     * 数字正则表达式
     */
    private static Pattern numberPattern = Pattern.compile("[0-9]+");

    /**
     * 只有英文正则表达式 区别大小写
     */
    private static Pattern englishLettersPattern = Pattern.compile("[A-Za-z]+");
    /**
     * 数字和字母的密码 不能用中文
     */
    private static Pattern passwordPattern = Pattern.compile("\\w{6,16}");

    private static Pattern chinesePattern = Pattern.compile("[\u4E00-\u9FA5\uF900-\uFA2D]+");
    private static Pattern chinesePatternIgnoreCase = Pattern.compile("[\u4E00-\u9FA5\uF900-\uFA2D]+",Pattern.CASE_INSENSITIVE);

    private static Pattern emailPattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\_.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 holds the text between a pair of double quotes.
     */
    private static Pattern quotedTextPattern = Pattern.compile("\"([^\"]*)\"");//匹配带引号的文字
    private static Pattern qqNumberPattern = Pattern.compile("[1-9]{5,10}");

    /**
     * 手机号正则
     */
    private static Pattern mobilePhonePattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-8])|(14[0-9])|(199)|(198)|(165)|(166))\\d{8}$");
    /**
     * Eight digits starting with 5, 6, 8 or 9.
     */
    private static Pattern hkPhonePattern = Pattern.compile("^([5689])\\d{7}$");
    private static Pattern fourDigitPattern = Pattern.compile("\\d{4}");

    private static Pattern urlPattern = Pattern.compile("[a-zA-z]+://[^\\s]*",Pattern.CASE_INSENSITIVE);

    /**
     * 返回部分隐藏的电话号码
     */
    public static String maskMiddle(String phoneNumber) {
        // Null, empty or up to six chars give an empty string; otherwise indexes 3 to 6 become
        // stars, so "13812345678" becomes "138****5678".
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() <= 6) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneNumber.length(); i++) {
                char c = phoneNumber.charAt(i);
                if (i >= 3 && i <= 6) {
                    c = '*';
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }

    /**
     * 是否是电话号码
     */
    public static boolean isPhoneNumber(String data) throws PatternSyntaxException {
        // Tries the eleven-digit mobile pattern first, then the eight-digit hkPhonePattern.
        return isMobilePhone(data)||isHkPhone(data);
    }

    /**
     * 是否是四位数字
     *
     */
    public static boolean isFourDigits(String str) {
        // This is a whole-string match, so "12345" and "12a4" both fail.
        return fourDigitPattern.matcher(str).matches();
    }

    /**
     * 是否是手机号码
     */
    public static boolean isMobilePhone(String data) throws PatternSyntaxException {
        // Needs eleven digits beginning with one of the listed prefixes; for example,
        // "13812345678" passes and "12812345678" fails.
        return mobilePhonePattern.matcher(data).matches();
    }
    /**
     * 是否是香港电话号码
     */
    public static boolean isHkPhone(String data) throws PatternSyntaxException {
        return hkPhonePattern.matcher(data).matches();
    }

}
