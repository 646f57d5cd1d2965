package com.quavador.dui.dsk.duiwidget;

/**
 * Receives the native API queries ("native://" topics) it was subscribed to; the answer goes
 * back through Agent.feedbackNativeApiResult.
 */
public interface NativeApiObserver {
    void onQuery(String nativeApi, String data);
}
