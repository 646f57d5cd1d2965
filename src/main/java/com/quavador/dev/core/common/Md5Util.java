/*
 * Single static helper that hashes text with MessageDigest and hex-encodes the digest.
 */
package com.quavador.dev.core.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string (UTF-8), as 32 upper-case hex digits.
 */
public class Md5Util {
    public static String md5Of(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X formats a Byte as unsigned, so -1 becomes FF and 10 becomes 0A, always two
                // digits.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this failure is only
            // rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
