package com.quavador.dui.dds;

/**
 * Receives the outcome of DDS.init: onInitComplete(true) once the kernel is ready, onError with
 * the boot error code otherwise.
 */
public interface DDSInitListener {
    void onInitComplete(boolean isFull);

    void onError(int what, String msg);
}
