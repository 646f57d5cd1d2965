/*
 * Converts objects and byte data to text, supplies separator constants in String and char form,
 * and measures how alike two strings are. The toStringWithCharset overloads choose a conversion by
 * runtime type and pass byte arrays, boxed byte arrays and byte buffers to the matching *ToString
 * helpers. Helpers that take a Charset treat a null one as the platform default. similarity is
 * built on levenshteinDistance, and readToString reads a UTF-8 stream fully into memory.
 */
package com.quavador.util2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Locale;

public class CharUtils extends StringUtils {

    public static final String CRLF = "\r\n";
    public static final String UNDERSCORE = "_";
    public static final String DASH = "-";
    public static final String COMMA = ",";
    public static final String OPEN_BRACE = "{";
    public static final String CLOSE_BRACE = "}";
    public static final String OPEN_BRACKET = "[";
    public static final String CLOSE_BRACKET = "]";
    public static final String COLON = ":";
    public static final String AT = "@";
    public static final String EMPTY_BRACES = "{}";
    public static final char SPACE_CHAR = ' ';
    public static final char TAB_CHAR = '\t';
    public static final char DOT_CHAR = '.';
    public static final char SLASH_CHAR = '/';
    public static final char BACKSLASH_CHAR = '\\';
    public static final char CR_CHAR = '\r';
    public static final char LF_CHAR = '\n';
    public static final char UNDERSCORE_CHAR = '_';
    public static final char COMMA_CHAR = ',';
    public static final char OPEN_BRACE_CHAR = '{';
    public static final char CLOSE_BRACE_CHAR = '}';
    public static final char OPEN_BRACKET_CHAR = '[';
    public static final char CLOSE_BRACKET_CHAR = ']';
    public static final char COLON_CHAR = ':';
    public static final char AT_CHAR = '@';


    public static final String TAB = "\t";
    public static final String DOT = ".";
    public static final String DOUBLE_DOT = "..";
    public static final String SLASH = "/";
    public static final String BACKSLASH = "\\";
    public static final String CR = "\r";
    public static final String LF = "\n";

    /**
     * Only null and character sequences can be blank, so any other object, even an empty list,
     * returns false.
     */
    public static boolean isBlankValue(final Object val) {

        if (val == null) return true;

        if (val instanceof CharSequence) {
            return StringUtils.isBlank((CharSequence) val);
        }

        return false;
    }

    /**
     * Stricter than isBlankValue: "   " has length 3, so it returns false here.
     */
    public static boolean isEmptyValue(final Object val) {

        if (val == null) return true;

        if (val instanceof CharSequence) {
            return ((CharSequence) val).length() == 0;
        }

        return false;
    }

    /**
     * 安全的toString
     *
     * @param obj
     * @return
     */
    public static String toSafeString(Object obj) {
        // Returns the text "null" rather than null, so the result can be concatenated without a
        // check.
        return obj == null ? "null" : obj.toString();
    }

    /**
     * 按默认编码转成字符串,其它对象使用toString方法
     *
     * @param obj
     * @return
     */
    public static String toDefaultString(Object obj) {
        return toStringWithCharset(obj, Charsets.DEFAULT_CHARSET);
    }

    /**
     * trim每个String元素
     *
     * @param strings
     */
    public static void trimAll(String[] strings) {
        // Trims in place, so the caller's array is changed. A null array is ignored and null
        // elements stay null.
        if (strings == null) return;
        for (int i = 0; i < strings.length; ++i) {
            String string = strings[i];
            if (string == null) continue;
            strings[i] = StringUtils.trim(string);
        }
    }

    /**
     * 两个字符串的相似度
     *
     * @param str1
     * @param str2
     * @return
     */
    public static double similarity(String str1, String str2) {
        // Two empty strings count as identical, which avoids a 0/0 division below. Example:
        // "kitten" and "sitting" have distance 3 and a longer length of 7, giving 1 - 3/7 ≈ 0.571.
        if (str1.length() == 0 && str2.length() == 0) return 1;
        return (1 - (double) levenshteinDistance(str1, str2) / Math.max(str1.length(), str2.length()));
    }

    /**
     * 指定编码转为字符串
     *
     * @param obj
     * @param charset
     * @return
     */
    public static String toStringWithCharset(Object obj, String charset) {
        return toStringWithCharset(obj, Charset.forName(charset));
    }

    /**
     * 指定编码转为字符串
     *
     * @param obj
     * @param charset
     * @return
     */
    public static String toStringWithCharset(Object obj, Charset charset) {
        if (obj == null) return null;

        if (obj instanceof String) {
            return (String) obj;
        }

        // The byte[] and Byte[] checks must stay ahead of the generic array check, otherwise byte
        // arrays would be formatted as element lists instead of decoded.
        if (obj instanceof byte[]) {
            return bytesToString((byte[]) obj, charset);
        }

        if (obj instanceof Byte[]) {
            return boxedBytesToString((Byte[]) obj, charset);
        }

        if (obj instanceof ByteBuffer) {
            return byteBufferToString((ByteBuffer) obj, charset);
        }

        if (ArrayUtils2.isArray(obj)) {
            return ArrayUtils2.arrayToString(obj);
        }

        return obj.toString();
    }

    /**
     * 字节数组转字符串
     *
     * @param bytes
     * @param charset
     * @return
     */
    public static String bytesToString(final byte[] bytes, final String charset) {
        // A blank or null name falls back to the platform default instead of failing in
        // Charset.forName.
        return bytesToString(bytes, StringUtils.isBlank(charset) ? Charset.defaultCharset() : Charset.forName(charset));
    }

    /**
     * 字节数组转字符串
     *
     * @param bytes
     * @param charset
     * @return
     */
    public static String bytesToString(final byte[] bytes, final Charset charset) {
        //注意,这个方法不会抛空指针
        if (bytes == null) return null;
        // The String(byte[]) constructor decodes with the platform default, so a null charset
        // behaves like Charset.defaultCharset().
        if (charset == null) {
            return new String(bytes);
        }
        return new String(bytes, charset);
    }

    /**
     * 字节数组转字符串
     *
     * @param bytes
     * @param charset
     * @return
     */
    public static String boxedBytesToString(final Byte[] bytes, final String charset) {
        return boxedBytesToString(bytes, StringUtils.isBlank(charset) ? Charset.defaultCharset() : Charset.forName(charset));
    }

    /**
     * 字节数组转字符串
     *
     * @param bytes
     * @param charset
     * @return
     */
    public static String boxedBytesToString(final Byte[] bytes, final Charset charset) {
        if (bytes == null) return null;
        byte[] primitive = new byte[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            // Null elements are written as byte -1 rather than skipped, so the other bytes keep
            // their positions. In UTF-8 that byte is invalid and decodes to the replacement
            // character.
            primitive[i] = bytes[i] == null ? (byte) -1 : bytes[i];
        }
        return bytesToString(primitive, charset);
    }

    /**
     * 字节流转字符串
     *
     * @param bf
     * @param charset
     * @return
     */
    public static String byteBufferToString(final ByteBuffer bf, final String charset) {
        // Unlike bytesToString, a blank name is not mapped to the default; it goes straight to
        // Charset.forName.
        if (bf == null) return null;
        return byteBufferToString(bf, Charset.forName(charset));
    }

    /**
     * 字节流转字符串
     *
     * @param bf
     * @param charset
     * @return
     */
    public static String byteBufferToString(final ByteBuffer bf, final Charset charset) {
        // Charset.decode reads from the buffer's position to its limit and advances the position,
        // so a second call on the same buffer yields an empty string unless the buffer is rewound
        // first.
        return (charset == null ? Charset.defaultCharset() : charset).decode(bf).toString();
    }

    /**
     * 格式化
     *
     * @param fmt
     * @param args
     * @return
     */
    public static String format(String fmt, Object... args) {
        // Locale.ENGLISH fixes number formatting, so format("%.2f", 1.5) gives "1.50" even where
        // the default locale uses a decimal comma.
        return String.format(Locale.ENGLISH, fmt, args);
    }

    /**
     * 读取字符串
     *
     * @param in
     * @return
     * @throws IOException
     */
    public static String readToString(InputStream in) throws IOException {
        // Always decodes UTF-8, whatever the platform default. The stream is not closed here, so
        // the caller must close it.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] cbuf = new char[1024];
        StringBuilder buffer = new StringBuilder();
        for (; ; ) {
            int read = reader.read(cbuf);
            if (read == -1) return buffer.toString();
            buffer.append(cbuf, 0, read);
        }
    }

    /**
     * 计算字符串编辑距离
     *
     * @param str1
     * @param str2
     * @return
     */
    public static int levenshteinDistance(String str1, String str2) {
        int s1Len = str1.length();
        int s2Len = str2.length();
        // An empty string needs one insertion per character of the other, so that length is the
        // distance and no matrix is built.
        if (s1Len == 0) return s2Len;
        if (s2Len == 0) return s1Len;
        // matrix[i][j] is the distance between the first i chars of str1 and the first j chars of
        // str2. Row and column 0 are the costs of inserting or deleting everything. The table
        // takes (m+1)*(n+1) ints.
        int[][] matrix = new int[s1Len + 1][s2Len + 1];
        for (int i = 0; i <= s1Len; ++i) matrix[i][0] = i;
        for (int i = 0; i <= s2Len; ++i) matrix[0][i] = i;
        for (int i = 1; i <= s1Len; ++i) {
            char s1_i = str1.charAt(i - 1);
            for (int j = 1; j <= s2Len; ++j) {
                char s2_j = str2.charAt(j - 1);
                int cost = (s1_i == s2_j ? 0 : 1);
                // Takes the cheapest of deletion, insertion and substitution, where substitution
                // is free for equal chars. For "ab" vs "ac": matrix[1][1]=0, then
                // matrix[2][2]=min(1+1, 1+1, 0+1)=1.
                matrix[i][j] = Math.min(Math.min(matrix[i - 1][j] + 1, matrix[i][j - 1] + 1), matrix[i - 1][j - 1] + cost);
            }
        }
        return matrix[s1Len][s2Len];
    }


}
