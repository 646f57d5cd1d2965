/*
 * Single-method callback that receives one finished result of type T.
 */
package com.rich.czlylibary.sdk;

public interface LocalMusicCallback<T> {
    void onFinish(T data);
}
