/*
 * Builds a DES cipher pair once from a key string and reuses both; encrypt outputs lowercase hex,
 * and decrypt reverses it.
 */
package com.rich.czlylibary.util;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密, 密文为十六进制字符串.
 */
public class DesUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DesUtils(String key) throws Exception {
        // DES 需要 8 字节的密钥, 不足补 0, 多余截掉
        byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 8);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        // PKCS5 padding rounds the output up to the next multiple of 8 bytes, so 5 input bytes
        // give 8 and 8 give 16.
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
    }

    public String encrypt(String str) throws Exception {
        byte[] data = encryptCipher.doFinal(str.getBytes(UTF_8));
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xff gives two lowercase digits per byte, e.g. -1 becomes ff, so the
            // hex string is twice the byte length.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public String decrypt(String str) throws Exception {
        // Each pair of hex digits becomes one byte. An odd trailing digit is ignored, non-hex text
        // throws, and a wrong key may fail at doFinal on padding.
        byte[] data = new byte[str.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(decryptCipher.doFinal(data), UTF_8);
    }
}
