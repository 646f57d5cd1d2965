/*
 * Computes MD5 digests of a string, a stream or a file and returns each one hex-encoded through
 * HexUtil. The string overload hashes the UTF-8 bytes. The file overload opens a buffered stream,
 * hands it to the stream overload and closes it afterwards. Checked failures are rethrown wrapped
 * in RuntimeException.
 */
package ai.dui.sdk.crypto;

import ai.dui.sdk.core.io.FileUtil;
import ai.dui.sdk.core.io.IoUtil;
import ai.dui.sdk.core.util.HexUtil;
import ai.dui.sdk.core.util.StrUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureUtil {
    public SecureUtil() {
    }

    public static String md5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(StrUtil.utf8Bytes(data));
            return HexUtil.encodeHexStr(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(InputStream data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];

            // Reads up to 8192 bytes at a time and feeds each chunk to the digest. The loop ends
            // only when read returns -1, so the whole stream is consumed. The stream is not closed
            // here; the caller owns it.
            for(int len = 0; (len = data.read(buf, 0, buf.length)) > -1; digest.update(buf, 0, len)) {
                ;
            }

            return HexUtil.encodeHexStr(digest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(File file) {
        BufferedInputStream bis = null;
        try {
            bis = FileUtil.getInputStream(file);
            return md5(bis);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Runs whether hashing succeeds or throws, so the file handle is released on both
            // paths.
            IoUtil.close(bis);
        }
    }
}
