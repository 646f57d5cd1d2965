/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.rich.czlylibary.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5Tools {

    /**
     * 小写十六进制的 MD5 摘要
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255 so it prints as two digits,
                // e.g. -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
