/*
 * Fixed two-byte type codes, high byte first, that begin the packets. Each array is one shared
 * instance, so callers copy its bytes into a packet and must not write into it.
 */
package com.quavador.companionapp.sdk.socket.protocol;

/**
 * The 2-byte type that starts each packet sent to the TV.
 */
public class ProtocolPacketType {
    public static final byte[] PACKET_PTYP_AUDIO = {0x00, 0x01};
    public static final byte[] PACKET_PTYP_KEYEVENT = {0x00, 0x02};
    public static final byte[] PACKET_PTYP_HEARTBEAT = {0x00, 0x03};
    public static final byte[] PACKET_PTYP_WAKEUP = {0x00, 0x04};
    public static final byte[] PACKET_PTYP_UDP = {0x00, 0x05};
    public static final byte[] PACKET_PTYP_OAUTHCODE = {0x00, 0x06};
    public static final byte[] PACKET_PTYP_TV_PLAY = {0x00, 0x07};
}
