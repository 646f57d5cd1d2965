/*
 * Hashes the UTF-8 bytes of a text with MD5 and returns the digest as 32 lowercase hex characters;
 * a null text is hashed as "null".
 */
package com.quavador.companionapp.module.commonui.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex digest of a text.
 */
public class Md5Util {
    public static String md5Of(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF makes a byte of -1 print as ff and not a sign-extended value,
                // and %02x keeps the leading zero, so 10 gives 0a.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
