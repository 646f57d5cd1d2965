/*
 * Static helpers that turn Chinese strings into lowercase, toneless pinyin via pinyin4j, using
 * only the first reading of each character. getAlpha and converterToFirstSpell keep the first
 * letter of each reading, and getPingYin keeps the whole reading. Characters that are not
 * converted are copied through unchanged, so mixed text keeps its order.
 */
package com.quavador.dev.core.common;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    private static final String TAG = "PinyinUtils";
    /**
     * Any char above 128 is looked up, which includes non-CJK symbols; a char with no reading adds
     * nothing. A null string throws on toCharArray.
     */
    public static String getAlpha(String str) {

        char[] cs = str.toCharArray(); // 字符串转char数组
        String pinyin = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < cs.length; i++) {
            if (cs[i] > 128) {  // 判断是否为汉语字符
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(cs[i], defaultFormat);
                    if (strings != null && strings.length >= 1) {
                        pinyin += strings[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else { // 不是汉语字符，直接拼上去
                pinyin += cs[i];
            }
        }
        return pinyin;

    }

    public static String getPingYin(String src){

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);


        // Null, empty or the literal text "null" gives "*", so callers always get a non-empty key.
        if(src==null || src.length()<=0 || "null".equals(src)){
            return "*";
        }
        char[] chars = src.trim().toCharArray();
        String pinyin="";

        try {
            String[] strings ;

            for (int i=0;i<chars.length;i++){
                // Only the basic CJK block U+4E00 to U+9FA5 is converted; digits, Latin letters
                // and other chars are appended as they are. A format exception stops the loop and
                // returns the partial string.
                if (java.lang.Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")){
                    strings = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    if(strings != null && strings.length>=1){
                        pinyin += strings[0];
                    }

                }
                else  pinyin += java.lang.Character.toString(chars[i]);
            }

        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        return pinyin;

    }


    /**
     * Empty or null input gives "". For example, a character read as "zhong" followed by "a" gives
     * "za"; chars outside U+4E00 to U+9FA5 are kept whole.
     */
    public static String converterToFirstSpell(String chines){
        if(TextUtils.isEmpty(chines)){
            return "";
        }
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (java.lang.Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if(strings != null && strings.length>=1){
                        pinyinName += strings[0].charAt(0);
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
