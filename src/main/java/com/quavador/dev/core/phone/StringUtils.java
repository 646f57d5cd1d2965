/*
 * Measures how close two strings are with a Levenshtein edit distance and a length-normalised
 * similarity, and breaks a contact name into shorter fragments. splitContacts cleans the name with
 * the two patterns, then appends whole-name and partial forms to a list the caller owns.
 */
package com.quavador.dev.core.phone;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * Matches any character that is not a CJK ideograph in U+4E00–U+9FA5, an ASCII letter or a
     * digit.
     */
    private static Pattern noTextPattern = Pattern.compile("[^\\u4E00-\\u9FA5A-Za-z0-9]");
    private static Pattern noChinesePattern = Pattern.compile("[^\\u4E00-\\u9FA5]");

    /**
     * dp[i][j] holds the fewest single-character inserts, deletes or substitutions that turn the
     * first i characters of str1 into the first j of str2, e.g. "jv" and "ju" give 1.
     */
    public static int editDistance(String str1, String str2) {
        int len1 = str1.length();
        int len2 = str2.length();
        if (len1 == 0) {
            return len2;
        }
        if (len2 == 0) {
            return len1;
        }
        int[][] dp = new int[len1 + 1][len2 + 1];
        for (int i = 0; i <= len1; i++) {
            dp[i][0] = i;
        }

        for (int j = 0; j <= len2; j++) {
            dp[0][j] = j;
        }

        for (int i = 1; i <= len1; i++) {
            char ch1 = str1.charAt(i - 1);
            for (int j = 1; j <= len2; j++) {
                char ch2 = str2.charAt(j - 1);
                int tmp = 1;
                if (ch1 == ch2)
                    tmp = 0;
                dp[i][j] = Math.min(Math.min(dp[i - 1][j] + 1, dp[i][j - 1] + 1), dp[i - 1][j - 1] + tmp);
            }
        }
        return dp[len1][len2];
    }

    /**
     * Gives a value from 0 to 1, where 1 means equal; when both strings are empty it computes
     * 0.0/0, which is NaN.
     */
    public static double similarity(String str1, String str2) {
        int distance = editDistance(str1, str2);
        int maxLength = Math.max(str1.length(), str2.length());
        return 1 - (double) distance / maxLength;
    }

    public static String replaceAll(String str, Pattern pattern, String replaceStr) {
        Matcher m = pattern.matcher(str);
        str = m.replaceAll(replaceStr);
        return str;
    }

    /**
     * Appends to splitList and never clears it; five or more ideographs c1…c5 add c1c2, c1c2c3,
     * c4c5, c3c4c5 and c2c3.
     */
    public static void splitContacts(String contactName, List<String> splitList) {
        if (TextUtils.isEmpty(contactName)) {
            return;
        }

        // 去除非文字字符
        contactName = StringUtils.replaceAll(contactName, noTextPattern, "");

        // 加入原始联系人
        splitList.add(contactName);

        String noChinaName = StringUtils.replaceAll(contactName, noChinesePattern, "");
        // The ideograph-only form is added only when cleaning had left letters or digits in the
        // name.
        if (!TextUtils.equals(noChinaName, contactName)) {
            // 加入纯汉字联系人
            splitList.add(noChinaName);
        }

        // 三个汉字
        if (noChinaName != null && noChinaName.length() == 3) {
            // 加入三个汉字中后两个汉字
            splitList.add(noChinaName.substring(1, 3));
        }

        // 四个汉字
        if (noChinaName != null && noChinaName.length() == 4) {
            splitList.add(noChinaName.substring(0, 2));
            splitList.add(noChinaName.substring(2, 4));
        }

        // 五个及以上汉字
        if (noChinaName != null && noChinaName.length() >= 5) {
            splitList.add(noChinaName.substring(0, 2));
            splitList.add(noChinaName.substring(0, 3));

            int length = noChinaName.length();
            splitList.add(noChinaName.substring(length - 2, length));
            splitList.add(noChinaName.substring(length - 3, length));

            splitList.add(noChinaName.substring(1, 3));
        }
    }
}
