/*
 * Stand-in for the sound-wave Wi-Fi provisioning SDK (voice): turns text into bytes and back, as the
 * app chooses (the app gives UTF-8).
 */
package voice;

public interface StringEncoder {

    byte[] string2Bytes(String str);

    String bytes2String(byte[] bytes, int off, int count);
}
