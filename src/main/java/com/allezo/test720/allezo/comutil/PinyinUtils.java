/*
 * Converts Chinese text to pinyin through pinyin4j, either as full lowercase syllables without
 * tones or as initials. Both methods work one char at a time and keep only the first reading
 * pinyin4j returns for a character.
 */
package com.allezo.test720.allezo.comutil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /***
     * 把汉字转成拼音，其余字符原样保留
     */
    public static String toPinyin(String chineseText) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 输出设置，大小写，音标方式等
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // The input is trimmed before conversion, and syllables are appended with no separators,
        // so " 中文 ab" becomes "zhongwen ab".
        char[] input = chineseText.trim().toCharArray();
        StringBuilder output = new StringBuilder();

        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output.append(temp[0]);
                } else
                    output.append(java.lang.Character.toString(curchar));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * 只返回汉字的拼音首字母，其余非单词字符被去掉
     */
    public static String toPinyinInitials(String c) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = c.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 支持正则
        String regex = "\\W";
        for (char curr : arr) {
            // Chars above 128 are looked up; a null result, as for non-Han symbols, drops the
            // char, while ASCII chars pass through unchanged.
            if (curr > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            curr, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curr);
            }
        }
        // 正则替换所有非英文的字符，包含符号
        return pybf.toString().replaceAll(regex, "").trim();
    }


}
