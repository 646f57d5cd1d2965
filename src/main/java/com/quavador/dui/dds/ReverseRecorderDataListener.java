package com.quavador.dui.dds;

/**
 * 录音数据回调: 录音节点把每帧录到的 pcm 交给调用方。
 */
public interface ReverseRecorderDataListener {
    void onData(byte[] data, int size);
}
