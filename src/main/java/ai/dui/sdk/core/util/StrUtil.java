package ai.dui.sdk.core.util;

import java.nio.charset.StandardCharsets;

/**
 * String helpers.
 */
public class StrUtil {

    /**
     * The UTF-8 bytes of the text; null gives null.
     */
    public static byte[] utf8Bytes(CharSequence str) {
        return str == null ? null : str.toString().getBytes(StandardCharsets.UTF_8);
    }
}
