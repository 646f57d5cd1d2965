package com.quavador.dui.dsk.duiwidget;

/**
 * Receives the skill commands ("command://" topics) it was subscribed to.
 */
public interface CommandObserver {
    void onCall(String command, String data);
}
