/*
 * Encodes bytes as lower-case hex text, high nibble first.
 */
package ai.dui.sdk.core.util;

/**
 * Hex text helpers.
 */
public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex characters per byte.
     */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // The mask keeps a negative byte from giving a negative index: 0xAB (-85) gives index
            // 10, 'a', then 11, 'b'.
            out[j++] = DIGITS_LOWER[(data[i] & 0xF0) >>> 4];
            out[j++] = DIGITS_LOWER[data[i] & 0x0F];
        }
        return new String(out);
    }
}
