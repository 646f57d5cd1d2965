package com.quavador.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing for the SDK's service calls.
 */
public class AuthUtils {

    /**
     * SHA-256 (lower-case hex) of apiKey, nonce, timestamp and the device key joined in that order.
     */
    public static String sign(String apiKey, String nonce, long timestamp, String deviceKey) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((apiKey + nonce + timestamp + deviceKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
