/*
 * Helpers for building MQTT credentials: RSA encryption with an embedded public key, returned as
 * Base64 text; a server-reported timestamp in seconds, read from a URL's Date header; and random
 * lower-case alphanumeric strings. encryptDataByPublicKey calls getPublicKey on every use, so the
 * key is decoded each time.
 */
package com.quavador.dev.core.mqtt;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.mqtt.base64.BASE64Decoder;
import com.quavador.dev.core.mqtt.base64.BASE64Encoder;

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
     * Base64 text of an X.509-encoded RSA public key, parsed by getPublicKey.
     */
    private static final String KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5DK6Gz/KhcfcHUND5rxBqtbhkPaDgOGuACeWfDVM7nscTElVcB2acuHX2rBOjuWsjn1/ytILhV7amQ0KmkeH73994q89M/uXn83P3LN7gnYUwEJgI3FcxhHUIdvFrJVoo4QkTJV9lGzgWZUMpp4/l1Ur0WAJ+9lJhTRigRpM0nQIDAQAB";

    /**
     * 公钥加密
     *
     * @param data 要加密的数据
     * @return 加密后数据
     */
    public static String encryptDataByPublicKey(byte[] data) {
        byte[] raw = null;
        try {
            // With PKCS#1 v1.5 padding, the input must be at most the modulus size minus 11 bytes;
            // otherwise doFinal throws, and the error is rethrown below.
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, getPublicKey(KEY));
            raw = cp.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            // A null key from getPublicKey also ends up here, because init rejects it; the caller
            // gets an unchecked exception instead of a null string.
            throw new IllegalStateException("RSA encryption failed", e);
        }
        // MqttManager removes any newlines from this text before using it as the password.
        return new BASE64Encoder().encode(raw);
    }

    /**
     * 得到公钥
     *
     * @param key 密钥字符串（经过base64编码）
     */
    public static PublicKey getPublicKey(String key) {
        byte[] keyBytes;
        try {
            keyBytes = (new BASE64Decoder()).decodeBuffer(key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // Reached only when decoding or key parsing fails; each exception is just printed.
        return null;
    }

    public final static String SOURCES = "abcdefghijklmnopqrstuvwxyz1234567890";

    /**
     * 根据检索到的URL里面的时间戳的结果返回long型的时间
     */
    public static long getWebsiteDatetime(String webUrl) {
        URLConnection uc = null;
        try {
            ALog.d("dca", "getWebsiteDatetime : " + webUrl);
            URL url = new URL(webUrl);// 取得资源对象
            uc = url.openConnection();// 生成连接对象
            // The 2 s connect timeout and 5 s read timeout limit how long the connect worker
            // blocks.
            uc.setConnectTimeout(2000);
            uc.setReadTimeout(5000);
            ALog.d("dca", "getWebsiteDatetime connect before : " + webUrl);
            uc.connect();// 发出连接
            ALog.d("dca", "getWebsiteDatetime connect end : " + webUrl);
            // getDate returns the Date response header in milliseconds, or 0 when the header is
            // missing.
            long ld = uc.getDate();// 读取网站日期时间
            Date date = new Date(ld);// 转换为标准时间对象
            ALog.d("dca", "getWebsiteDatetime getTime before : ");
            // Integer division gives seconds: 1234567 ms becomes 1234.
            long timeStamp = date.getTime() / 1000;
            ALog.d("dca", "getWebsiteDatetime getTime end : " + timeStamp);
            // A missing header gives 0 here, so the device clock in seconds is used instead.
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis() / 1000;
            }
            ALog.d("dca", "getWebsiteDatetime getTime return : " + date.getTime());
            return timeStamp;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ALog.e("dca", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            ALog.e("dca", e.getMessage());
        } finally {
            // Releases the HTTP connection on every path, including errors.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        ALog.e("dca", "getWebsiteDatetime return 0");
        // Reached only after an exception; the credential then carries 0 as its timestamp.
        return 0;
    }

    /**
     * 随机产生给定个数的字符串
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        // Each character is drawn from the 36 in SOURCES; a length of 0 gives an empty string, and
        // a negative length makes the array allocation throw.
        Random random = new Random();
        char[] randomResult = new char[length];
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(SOURCES.length());
            randomResult[i] = SOURCES.charAt(number);
        }
        return new String(randomResult);
    }
}
