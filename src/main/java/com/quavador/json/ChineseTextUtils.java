/*
 * Text helpers for mixed Chinese and Latin input. They remove a space that follows a CJK ideograph
 * when an ideograph, letter or digit comes next. They split text into single ideographs and ASCII
 * alphanumeric runs, and build comma-joined suffix phrases from those tokens. normalizeJson
 * applies the space removal to a JSONObject's serialised form and parses it back.
 */
package com.quavador.json;

import android.text.TextUtils;

import com.quavador.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChineseTextUtils {
    /**
     * The lookbehind and lookahead only test the neighbours, so the single whitespace character
     * between them is the only thing removed.
     */
    private static final String ICON_SPACE_REGEX = "(?<=[\\x{4e00}-\\x{9fa5}])\\s(?=[\\x{4e00}-\\x{9fa5}|a-z|A-Z|0-9])";

    /**
     * 歧义原文找回
     */
    public static JSONObject normalizeJson(JSONObject json){
        String originString = removeChineseSpaces(json.toString());
        JSONObject parseJson = null;
        try {
            parseJson = new JSONObject(originString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is null when the stripped text fails to parse, after the stack trace is printed.
        return parseJson;
    }

    /**
     * 构建多种短语
     *
     * @param text 原始文本
     * @return 原文与去掉开头若干分词后的各段拼接的结果，示例：我给大家打招呼吧,给大家打招呼吧,大家打招呼吧,家打招呼吧,打招呼吧,招呼吧,呼吧
     */
    public static String buildPhrases(String text) {
        List<String> tokens = tokenize(text); // 已处理汉字空格
        int numTokens = tokens.size();
        // Two or fewer tokens return the input text unchanged.
        if (numTokens <= 2) {
            return text;
        }
        List<String> results = new ArrayList<>();
        results.add(text);
        // Pass i drops the first i+1 tokens and stops while two tokens remain, so 我给大家 gives
        // 我给大家,给大家,大家. The first entry is the untouched input.
        for (int i = 0; i < numTokens - 2; ++i) {
            String partialResult = "";
            boolean lastAlphanumeric = false;
            for (int j = i + 1; j < numTokens; ++j) {
                String newToken = tokens.get(j);
                boolean alphanumeric = isAlphanumeric(newToken);
                // Neighbouring alphanumeric tokens get a space back between them, so the tokens
                // hello and world rebuild "hello world".
                if (lastAlphanumeric && alphanumeric) {
                    partialResult = StringUtils.concat(partialResult, " ", newToken);
                } else {
                    partialResult = StringUtils.concat(partialResult, newToken); // 支持混合语言
                }
                lastAlphanumeric = alphanumeric;
            }
            results.add(partialResult);
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < results.size(); ++i) {
            String str = results.get(i);
            if (i == 0) {
                raw.append(str);
            } else {
                raw.append(",").append(str);
            }
        }
        return raw.toString();
    }

    /**
     * 是否为汉字
     */
    public static boolean isChinese(String ch) {
        boolean result = false;
        // The + lets a whole string of ideographs match, not just a single character.
        if (ch.matches("^[\u4e00-\u9fa5]+$")) {
            result = true;
        }
        return result;
    }

    /**
     * 是否为字母（小写、大写）以及数字
     */
    public static boolean isAlphanumeric(String ch) {
        boolean result = false;
        if (ch.matches("^[a-z0-9A-Z]+$")) {
            result = true;
        }
        return result;
    }

    /**
     * 去除汉字连续字符串之间的空格
     */
    public static String removeChineseSpaces(String input) {
        Pattern pattern = Pattern.compile(ICON_SPACE_REGEX);
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    /**
     * 分离中文、字母、数字
     */
    public static List tokenize(String text) {
        ArrayList tokens = new ArrayList();
        try {
            // Input is trimmed and its CJK spacing removed first. Any other character ends the
            // current run and is dropped, so "ab,我1" gives ab, 我, 1.
            String newText = removeChineseSpaces(text.trim());
            char[] chs = newText.toCharArray();
            String str = "";
            for (int index = 0; index < chs.length; index++) {
                String ch = String.valueOf(chs[index]);
                if (isChinese(ch)) {
                    if (!TextUtils.isEmpty(str)) {
                        tokens.add(str);
                        str = "";
                    }
                    tokens.add(ch);
                } else if (ch.matches("^[a-z0-9A-Z]+$")) {
                    str += ch;
                    // A run that reaches the end of the text is added here, since no later
                    // character would close it.
                    if (index == chs.length - 1) {
                        tokens.add(str);
                    }
                } else {
                    if (!TextUtils.isEmpty(str)) {
                        tokens.add(str);
                    }
                    str = "";
                }
            }
        } catch (Exception e) {
            // Any exception returns the tokens gathered so far.
            return tokens;
        }
        return tokens;
    }

}
