/*
 * Helpers for the OAuth flow: turning a query string into a Bundle and back, building a PKCE-style
 * code verifier and its SHA-256 code challenge, and showing a simple alert. genCodeVerifier and
 * genCodeChallenge both go through base64urlencode, so a verifier and its challenge share the same
 * unpadded URL-safe alphabet. Every method is static.
 */
package com.quavador.dui.oauth.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

public class CommonUtil {

    /**
     * One SecureRandom shared by every caller, used for verifier bytes.
     */
    public static Random mRandom = new SecureRandom();

    /**
     * Splits on "&" and then "=", percent-decoding each side. A pair is kept only if it has
     * exactly one "=" and a non-empty key and value. For example, "a=1&b&c=x=y&d=" yields only
     * a=1. A repeated key keeps its last value. A null input gives an empty Bundle.
     */
    public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=");
                if (v != null && v.length == 2) {
                    String key = v[0];
                    String value = v[1];
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    params.putString(URLDecoder.decode(key), URLDecoder.decode(value));
                }

            }
        }
        return params;
    }


    /**
     * Standard Base64 is cut at the first "=" and then "+" and "/" are mapped to "-" and "_". A
     * 32-byte input encodes to 44 characters ending in one "=" plus the DEFAULT newline, so 43
     * characters remain.
     */
    public static String base64urlencode(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT).split("=")[0].replace("+", "-").replace("/", "_");
    }

    public static byte[] sha256(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (digest != null ) {
                digest.update(str.getBytes("UTF-8"));
                return digest.digest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The challenge is the digest of the verifier's UTF-8 bytes.
     */
    public static String genCodeChallenge(String codeVerifier) {
        return base64urlencode(sha256(codeVerifier));
    }

    /**
     * 32 random bytes give a 43-character verifier.
     */
    public static String genCodeVerifier() {
        byte[] key = new byte[32];
        for (int i = 0; i < key.length; i++) {
            byte b = (byte) mRandom.nextInt(256);
            key[i] = b;
        }
        return base64urlencode(key);
    }

    /**
     * Null or empty input returns null. Entries whose value is not a String are skipped, so the
     * result can be "". Pairs are joined with "&" in keySet order.
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (String key : parameters.keySet()) {
            String value = parameters.getString(key);
            if (value == null) {
                continue;
            }
            if (first)
                first = false;
            else
                sb.append("&");
            sb.append(URLEncoder.encode(key));
            sb.append("=");
            sb.append(URLEncoder.encode(value));
        }
        return sb.toString();
    }

    public static void showAlert(Context context, String title, String text) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(title);
        alert.setMessage(text);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    private void test() {
        String codeVerifier = genCodeVerifier();
        Log.i("xxx", "codeVerifier:" + codeVerifier);
        Log.i("xxx", "codeVerifier len :" + codeVerifier.length());
        Log.i("xxx", "codeChallenge:" + genCodeChallenge(codeVerifier));
    }
}
