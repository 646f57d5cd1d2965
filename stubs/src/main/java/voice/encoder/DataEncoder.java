/*
 * Stand-in for the sound-wave Wi-Fi provisioning SDK (voice.encoder): encodes the data to send as a
 * text of hexadecimal digits, one tone each when played. A Wi-Fi network is sent as the SSID's byte
 * count, the SSID, the password's byte count and the password; a plain string as its bytes.
 */
package voice.encoder;

import java.nio.charset.Charset;

import voice.StringEncoder;

public final class DataEncoder {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static StringEncoder stringEncoder;

    private DataEncoder() {
    }

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static String encodeSSIDWiFi(String ssid, String pwd) {
        byte[] s = bytes(ssid);
        byte[] p = bytes(pwd);
        StringBuilder sb = new StringBuilder();
        appendByte(sb, s.length);
        appendBytes(sb, s);
        appendByte(sb, p.length);
        appendBytes(sb, p);
        return sb.toString();
    }

    public static String encodeString(String str) {
        StringBuilder sb = new StringBuilder();
        appendBytes(sb, bytes(str));
        return sb.toString();
    }

    private static byte[] bytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        byte[] b = stringEncoder != null ? stringEncoder.string2Bytes(str) : null;
        return b != null ? b : str.getBytes(Charset.forName("UTF-8"));
    }

    private static void appendBytes(StringBuilder sb, byte[] bytes) {
        for (byte b : bytes) {
            appendByte(sb, b);
        }
    }

    private static void appendByte(StringBuilder sb, int b) {
        sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
    }
}
