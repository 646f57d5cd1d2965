/*
 * Holds string helpers for contact matching: edit distance, a similarity score built on it, and a
 * splitter that breaks a contact name into cleaned variants and Chinese sub-parts for lookups.
 */
package com.quavador.companion.module.phone;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * Matches any character that is not in the CJK range U+4E00–U+9FA5, an ASCII letter or a
     * digit.
     */
    private static Pattern noTextPattern = Pattern.compile("[^\\u4E00-\\u9FA5A-Za-z0-9]");

    private static Pattern noChinesePattern = Pattern.compile("[^\\u4E00-\\u9FA5]");

    /**
     * Computes the Levenshtein distance, where each insertion, deletion or substitution costs 1,
     * using an (n+1)×(m+1) table.
     */
    public static int editDistance(String s1, String s2) {
        int n = s1.length();
        int m = s2.length();
        if (n == 0) {
            return m;
        }
        if (m == 0) {
            return n;
        }
        int[][] D = new int[n+1][m+1];

        // Initialize the first column with 0..n.
        for (int i = 0; i <= n; i++)
            D[i][0] = i;
        // Initialize the first row with 0..m.
        for (int i = 0; i <= m; i++)
            D[0][i] = i;
        for (int i = 1; i <= n; i++) {
            char ch1 = s1.charAt(i - 1);
            for (int j = 1; j <= m; j++) {
                char ch2 = s2.charAt(j - 1);
                int temp = ch1 == ch2 ? 0 : 1;
                // A cell is the cheapest of deleting from s1, inserting from s2, or
                // keeping/substituting the current pair.
                D[i][j] = Math.min(Math.min(D[i - 1][j] + 1,D[i][j - 1] + 1), D[i - 1][j - 1] + temp);
            }
        }
        return D[n][m];
    }

    public static double similarity(String s1, String s2) {
        int ldistance = editDistance(s1, s2);
        // Divides the distance by the longer length: "zhangsan" and "zhangshan" have distance 1
        // and maximum length 9, giving about 0.889. Two empty strings give 0/0, so the result is
        // NaN, which fails every > and >= comparison.
        return 1 - (double) ldistance / Math.max(s1.length(), s2.length());
    }

    public static String replaceAll(String str, Pattern pattern, String replace) {
        Matcher m = pattern.matcher(str);
        return m.replaceAll(replace);
    }


    /**
     * Appends to contactNames and never clears it. Nothing is added for null or empty input.
     */
    public static void splitContacts(String str, List<String> contactNames) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // First adds the name with punctuation and other symbols stripped. The Chinese-only form
        // is added next only when it differs.
        String temp = StringUtils.replaceAll(str, noTextPattern, "");
        contactNames.add(temp);

        String temp2 = StringUtils.replaceAll(temp, noChinesePattern, "");
        if (!TextUtils.equals(temp2, temp)) {
            contactNames.add(temp2);
        }

        // Sub-parts come from the Chinese-only form: three characters add the last two ("张三丰" adds
        // "三丰"), and four characters add both halves.
        if (temp2 != null && temp2.length() == 3) {
            String temp11 = temp2.substring(1, 3);
            contactNames.add(temp11);
        }
        if (temp2 != null && temp2.length() == 4) {
            String temp21 = temp2.substring(0, 2);
            contactNames.add(temp21);
            String temp31 = temp2.substring(2, 4);
            contactNames.add(temp31);
        }

        // Five or more characters add the first two, first three, last two, last three, and the
        // second and third characters. Entries may repeat earlier ones.
        if (temp2 != null && temp2.length() >= 5) {
            String temp21 = temp2.substring(0, 2);
            contactNames.add(temp21);
            String temp31 = temp2.substring(0, 3);
            contactNames.add(temp31);
            String temp41 = temp2.substring(temp2.length() - 2, temp2.length());
            contactNames.add(temp41);
            String temp51 = temp2.substring(temp2.length() - 3, temp2.length());
            contactNames.add(temp51);
            String temp61 = temp2.substring(1, 3);
            contactNames.add(temp61);
        }
    }
}
