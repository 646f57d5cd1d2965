package com.quavador.companionapp.sdk.netconfig.link;

/**
 * A byte link to a device being configured (BLE): connect to a target, write and read packets,
 * disconnect.
 */
public interface LinkManager {
    boolean connect(Object connectTarget);

    void disconnect();

    boolean write(byte[] data);

    boolean read(byte[] bytes);
}
