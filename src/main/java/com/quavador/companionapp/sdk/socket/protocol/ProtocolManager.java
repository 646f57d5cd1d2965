/*
 * Packs payloads into type-length-value byte packets and keeps the socket server's host and port
 * in one shared instance. Every packing method follows the same steps. It takes a two-byte type
 * and encodes the payload length with DataTypeChangeUtil. It then allocates a buffer sized for
 * type, length and payload, and writes the type at offset 0, the length at offset 2 and the
 * payload right after the length field. Until setHost runs, getHost returns the initial
 * placeholder text and getPort returns -1.
 */
package com.quavador.companionapp.sdk.socket.protocol;

import android.util.Log;

/**
 * 通过应用层自定义字节流协议来实现数据解析，常见的是TLV(type length val)类型；
 * 协议格式说明：
 * 0         1         2         3         4         5         6
 * 0123456789012345678901234567890123456789012345678901234567890
 * ----------------------------------------------------------
 * |   Type    |   Length           |-----------Val
 * ----------------------------------------------------------
 * type；类型
 * length；长度
 * val；内容
 */
public class ProtocolManager {
    /**
     * Volatile, so a thread that sees a non-null value in getInstance's first, unlocked check also
     * sees the fully built object.
     */
    private static volatile ProtocolManager instance;
    private String TAG = this.getClass().getSimpleName();

    // 服务器ip和端口
    private String mHost = "没有激活WebSocket服务";
    /**
     * -1 marks that no port has been set through setHost yet.
     */
    private int mPort = -1;

    private ProtocolManager() {
    }

    public static ProtocolManager getInstance() {
        // This is double-checked locking. The outer check skips the lock once the instance exists,
        // and the inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ProtocolManager.class) {
                if (instance == null) {
                    instance = new ProtocolManager();
                }
            }
        }
        return instance;
    }

    public int getPort() {
        return mPort;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host, int port) {
        this.mHost = host;
        this.mPort = port;
    }

    public byte[] protocolAudio(byte[] audio) {   //音频传递
        byte[] type = ProtocolPacketType.PACKET_PTYP_AUDIO;
        // The length is cast to a short, and that same value is the copy count below, so payloads
        // must be at most 32767 bytes. A 40000-byte payload casts to -25536, and arraycopy would
        // then throw IndexOutOfBoundsException.
        short avLen = (short) audio.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(avLen);  //2个字节
        Log.i(TAG, "音频传递字节大小: " + audio.length);
        // With a two-byte type, a 320-byte audio chunk gives 2 + 2 + 320 = 324 bytes, with the
        // payload at offsets 4 to 323.
        int length = type.length + bLen.length + audio.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + audio.length);
        //set type
        bytes[0] = type[0];
        // The buffer is sized by type.length, but only the first two type bytes are written, so
        // the header layout relies on a two-byte type.
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set audio
        System.arraycopy(audio, 0, bytes, 4, avLen);  //将音频的数据存储到bytes数组中
        // The returned array is newly allocated; the caller's audio array is only read.
        return bytes;
    }

    /**
     * Builds the same layout as protocolAudio, but with the UDP packet type.
     */
    public byte[] protocolUDPBroadcast(byte[] audio) {   //UDP广播传递
        byte[] type = ProtocolPacketType.PACKET_PTYP_UDP;
        short avLen = (short) audio.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(avLen);  //2个字节
        Log.i(TAG, "传递UDP广播字节大小: " + audio.length);
        int length = type.length + bLen.length + audio.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "UDP协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + audio.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set data
        System.arraycopy(audio, 0, bytes, 4, avLen);  //将数据存储到bytes数组中
        return bytes;
    }

    public byte[] protocolKeycode(byte status, byte keyCode) {// 封装协议,按键事件
        byte[] type = ProtocolPacketType.PACKET_PTYP_KEYEVENT;
        // The payload is always two bytes, status then keyCode, so the packet is six bytes in
        // total with a two-byte type.
        byte[] audio = new byte[]{status, keyCode};
        short avLen = (short) audio.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(avLen);  //2个字节
        Log.i(TAG, "按键事件byte数组大小: " + audio.length);
        int length = type.length + bLen.length + audio.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + audio.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set data
        System.arraycopy(audio, 0, bytes, 4, avLen);  //将按键数据存储到bytes数组中
        return bytes;
    }

    /**
     * Heartbeat data is framed exactly like audio; only the type constant differs.
     */
    public byte[] protocolHeartbeat(byte[] heartData) {// 封装协议,心跳包
        byte[] type = ProtocolPacketType.PACKET_PTYP_HEARTBEAT;
        short avLen = (short) heartData.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(avLen);  //2个字节
        Log.i(TAG, "按键事件byte数组大小: " + heartData.length);
        int length = type.length + bLen.length + heartData.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + heartData.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set data
        System.arraycopy(heartData, 0, bytes, 4, avLen);  //将心跳数据存储到bytes数组中
        return bytes;
    }

    /**
     * Uses the same framing with the wakeup type. An empty array yields a header-only packet whose
     * length field encodes zero.
     */
    public byte[] protocolWakeUp(byte[] wakeupData) {// 封装协议,唤醒事件
        byte[] type = ProtocolPacketType.PACKET_PTYP_WAKEUP;
        short avLen = (short) wakeupData.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(avLen);  //2个字节
        Log.i(TAG, "唤醒事件byte数组大小: " + wakeupData.length);
        int length = type.length + bLen.length + wakeupData.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + wakeupData.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set data
        System.arraycopy(wakeupData, 0, bytes, 4, avLen);  //将唤醒数据存储到bytes数组中
        return bytes;
    }

    /**
     * 封装验证码
     *
     * @param type 协议类型
     * @param data 验证码数据
     * @return 可发送的数据
     */
    public byte[] protocolOauthCode(byte[] type, byte[] data) {// 封装协议,2字节长度
        // Unlike the fixed-type methods, the caller supplies the type. It must have at least two
        // bytes, or the header writes throw ArrayIndexOutOfBoundsException.
        short dataLen = (short) data.length;
        byte[] bLen = DataTypeChangeUtil.shortToByteArray(dataLen);  //2个字节
        Log.i(TAG, "OauthCode传递字节大小: " + data.length);
        int length = type.length + bLen.length + data.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + data.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        //set data
        System.arraycopy(data, 0, bytes, 4, dataLen);  //将数据存储到bytes数组中
        return bytes;
    }

    /**
     * 封装验证码
     *
     * @param type 协议类型
     * @param data 验证码数据
     * @return 可发送的数据
     */
    public byte[] protocolCode(byte[] type, byte[] data) {// 封装协议,4字节长度
        // The length still passes through a short cast, so the 32767-byte limit applies here even
        // though the length field is four bytes wide.
        short dataLen = (short) data.length;
        // The length field here is four bytes, so the header is six bytes and the payload starts
        // at offset 6. A 3-byte code with a two-byte type gives 2 + 4 + 3 = 9 bytes.
        byte[] bLen = DataTypeChangeUtil.shortToFourByteArray(dataLen);  //4个字节
        Log.i(TAG, "OauthCode传递字节大小: " + data.length);
        int length = type.length + bLen.length + data.length;
        byte[] bytes = new byte[length];  //bytes数组用以保存封装后的数据
        Log.i(TAG, "协议字节大小:" + bytes.length + " ,type类型字节大小: " + type.length + " ,长度字节大小: " + bLen.length + ",内容字节大小: " + data.length);
        //set type
        bytes[0] = type[0];
        bytes[1] = type[1];
        //set bLen （数据的长度）
        bytes[2] = bLen[0];
        bytes[3] = bLen[1];
        // All four bytes from shortToFourByteArray are copied in order, so their byte order is
        // whatever that helper produces.
        bytes[4] = bLen[2];
        bytes[5] = bLen[3];
        //set data
        System.arraycopy(data, 0, bytes, 6, dataLen);  //将数据存储到bytes数组中
        return bytes;
    }
}
