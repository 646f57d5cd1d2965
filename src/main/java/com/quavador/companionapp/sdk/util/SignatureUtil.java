/*
 * Builds the permit object that authenticates a web request. It reads the app key and device
 * secret from ApiClient, draws a fresh random authId and the current time, and signs their
 * concatenation with HMAC-SHA1 into a lowercase hex sig.
 */
package com.quavador.companionapp.sdk.util;

import android.text.TextUtils;

import com.quavador.companionapp.sdk.http.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the DCA web requests of the current device's product: sig = HMAC-SHA1 hex of
 * appKey + timestamp + authId under the product's secret.
 */
public class SignatureUtil {
    private static final String TAG = "SignatureUtil";

    public static JSONObject getPermit() {
        String appKey = ApiClient.getDynamicAppId();
        String secret = ApiClient.getDeviceSecret();
        // A random UUID has 36 characters; removing its four hyphens leaves 32 hex characters. A
        // new one is drawn on every call, so no two permits share an authId.
        String authId = UUID.randomUUID().toString().replace("-", "");
        long timestamp = System.currentTimeMillis();
        JSONObject permit = new JSONObject();
        try {
            permit.put("appKey", appKey);
            permit.put("authId", authId);
            permit.put("timestamp", timestamp);
            // The signed text is the three values joined in this order with no separator: appKey
            // "k", timestamp 1234 and authId "ab" give "k1234ab".
            permit.put("sig", hmacSha1(TextUtils.isEmpty(secret) ? "" : secret, appKey + timestamp + authId));
        } catch (JSONException e) {
            AILog.e(TAG, "getPermit: " + e);
        }
        return permit;
    }

    static String hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "HmacSHA1"));
            byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Masking with 0xFF turns the signed byte into 0–255 before printing two hex
                // digits, so -1 becomes "ff" rather than a negative number. The 20-byte SHA-1
                // digest always yields 40 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            AILog.e(TAG, "hmacSha1: " + e);
            // Any failure yields "", so getPermit still returns a permit, with an empty sig,
            // instead of throwing.
            return "";
        }
    }
}
