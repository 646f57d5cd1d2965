/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j through three independent
 * static helpers. Two keep only the first letter of each character's first reading, and one keeps
 * the whole first reading. They differ in which chars they look up: getAlpha tries every char
 * above 128, while the other two test the CJK range U+4E00..U+9FA5. Chars that are not looked up
 * are copied unchanged.
 */
package com.quavador.companion.module.wechat.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 提供一些简单的api来获取汉字的拼音
 *
 */
public class PinyinUtils {

    private static final String TAG = "PinyinUtils";

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String getAlpha(final String chines) {
        String pinyinName = "";
        // Null input throws. A char above 128 with readings becomes the first letter of its first
        // reading, one without readings is kept as is, and one whose lookup throws is dropped.
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    // 非汉字字符没有拼音，保持原字符
                    if (pinyins != null && pinyins.length >= 1) {
                        pinyinName += pinyins[0].charAt(0);
                    } else {
                        pinyinName += nameChar[i];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    /**
     * 汉字转换为汉语拼音，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String getPingYin(String chines) {
        String pinyinName = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Null, empty or the literal text "null" returns "*" instead of pinyin.
        if (chines == null || chines.length() <= 0 || "null".equals(chines)) {
            return "*";
        }
        // Input is trimmed first, and ü is written as v because of the WITH_V setting above.
        char[] nameChar = chines.trim().toCharArray();
        try {
            // The try wraps the whole loop, so a format error stops conversion and returns
            // whatever was built so far.
            for (int i = 0; i < nameChar.length; i++) {
                // Only chars in the U+4E00..U+9FA5 range are looked up; a char there without
                // readings is dropped, and others are appended as they are.
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")){
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (pinyins != null && pinyins.length >= 1) {
                        pinyinName += pinyins[0];
                    }
                } else
                    pinyinName += Character.toString(nameChar[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinName;
    }

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音首字母
     */
    public static String converterToFirstSpell(String chines) {
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(chines)) {
            return "";
        }
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Uses the same CJK range test as getPingYin: a CJK char without readings adds
            // nothing, and an error skips only that char.
            if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    if (pinyins != null && pinyins.length >= 1) {
                        pinyinName += pinyins[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
