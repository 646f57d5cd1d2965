package com.quavador.dev.qplay2;

/**
 * Result of a Qplay request. code 0 is success; -1 invoke failure, -3 timeout, -4 wrong data
 * type, -5 rejected by QPlayAuto, otherwise the phone's error number.
 * Implement it with an anonymous class (new Callback<T>() {}), because the queue reads T from it.
 */
public interface Callback<T> {
    void onResult(int code, T data);
}
