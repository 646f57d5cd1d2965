/*
 * Contract for the byte link used during network setup; connect takes an untyped target so each
 * kind of link can accept its own.
 */
package com.quavador.dca.netconfig.link;

/**
 * 配网时与设备之间的字节通道（BLE 或 softAP）：连接、写、读、断开
 */
public interface LinkManager {
    boolean connect(Object connectTarget);

    void disconnect();

    boolean write(byte[] data);

    boolean read(byte[] bytes);
}
