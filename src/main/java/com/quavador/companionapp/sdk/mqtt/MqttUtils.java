/*
 * Encrypts bytes under an embedded RSA public key and returns Base64 text, reads server time from
 * an HTTP Date header, and builds random lowercase-alphanumeric strings. encryptDataByPublicKey
 * relies on getPublicKey to parse the key constant on each call; the methods otherwise share no
 * state. Caught failures are logged and become null or zero returns instead of exceptions.
 */
package com.quavador.companionapp.sdk.mqtt;

import android.util.Log;

import com.quavador.companionapp.sdk.mqtt.base64.BASE64Decoder;
import com.quavador.companionapp.sdk.mqtt.base64.BASE64Encoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;

public class MqttUtils {

    /**
     * Base64 text of an X.509-encoded public key, which getPublicKey parses each time
     * encryptDataByPublicKey runs.
     */
    private static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5DK6Gz/KhcfcHUND5rxBqtbhkPaDgOGuACeWfDVM7nscTElVcB2acuHX2rBOjuWsjn1/ytILhV7amQ0KmkeH73994q89M/uXn83P3LN7gnYUwEJgI3FcxhHUIdvFrJVoo4QkTJV9lGzgWZUMpp4/l1Ur0WAJ+9lJhTRigRpM0nQIDAQAB";

    /**
     * Encrypts with RSA using PKCS#1 v1.5 padding under the embedded public key and returns Base64
     * text. With this padding, input longer than the key's modulus size minus 11 bytes makes
     * doFinal throw. Exceptions are not rethrown; the method then returns null.
     */
    public static String encryptDataByPublicKey(byte[] data) {
        byte[] encryptData = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // If getPublicKey returned null, init throws, and the catch below turns that into a
            // null result.
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(KEY));
            encryptData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new BASE64Encoder().encode(encryptData);
    }

    /**
     * Decodes the Base64 text, wraps the bytes in an X509EncodedKeySpec and asks the RSA
     * KeyFactory for a key. Bad Base64, missing RSA support or bytes that are not an RSA public
     * key each print a stack trace and return null.
     */
    public static PublicKey getPublicKey(String key) {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes;
            keyBytes = (new BASE64Decoder()).decodeBuffer(key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Reads the server time (in seconds) from the Date header of the given URL
    public static long getWebsiteDatetime(String url) {

        URLConnection uc = null;
        try {
            Log.d("dca", "getWebsiteDatetime : " + url);
            URL obUrl = new URL(url);
            uc = obUrl.openConnection();
            // Limits waiting to 2 s for the connection and 5 s for reads, so an unreachable host
            // ends in the IOException branch.
            uc.setConnectTimeout(2000);
            uc.setReadTimeout(5000);
            Log.d("dca", "getWebsiteDatetime connect before : " + url);
            uc.connect();

            Log.d("dca", "getWebsiteDatetime connect end : " + url);
            // getDate yields milliseconds, or 0 when the response has no Date header. Integer
            // division drops the remainder: 5,500 ms becomes 5 s.
            long ld = uc.getDate();

            Date date = new Date(ld);
            Log.d("dca", "getWebsiteDatetime getTime before : ");
            ld = date.getTime() / 1000;
            Log.d("dca", "getWebsiteDatetime getTime end : " + ld);

            // A missing header falls back to the device clock in seconds, so the success path
            // never returns 0.
            if (ld == 0) {
                ld = System.currentTimeMillis() / 1000;
            }
            Log.d("dca", "getWebsiteDatetime getTime return : " + date.getTime());
            return ld;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("dca", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("dca", e.getMessage());
        } finally {
            // Only HTTP connections offer disconnect; this runs after both success and failure.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        Log.e("dca", "getWebsiteDatetime return 0");
        // Reached only after a malformed URL or an I/O failure.
        return 0;
    }

    public final static String SOURCES = "abcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * Draws each character on its own, uniformly from the 36 SOURCES symbols. A length of 0 gives
     * an empty string, and a negative length throws NegativeArraySizeException.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        char[] buf = new char[length];

        for (int i = 0; i < buf.length; ++i) {
            buf[i] = MqttUtils.SOURCES.charAt(random.nextInt(MqttUtils.SOURCES.length()));
        }
        return new String(buf);
    }
}
