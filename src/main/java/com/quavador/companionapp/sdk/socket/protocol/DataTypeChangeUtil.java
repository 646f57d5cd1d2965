package com.quavador.companionapp.sdk.socket.protocol;

/**
 * Lengths as big-endian bytes for the TV packets.
 */
public class DataTypeChangeUtil {
    /**
     * @return the value in 2 bytes, high byte first
     */
    public static byte[] shortToByteArray(short value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    /**
     * @return the value in 4 bytes, high byte first
     */
    public static byte[] shortToFourByteArray(short value) {
        int v = value;
        return new byte[]{(byte) ((v >> 24) & 0xFF), (byte) ((v >> 16) & 0xFF), (byte) ((v >> 8) & 0xFF), (byte) (v & 0xFF)};
    }
}
