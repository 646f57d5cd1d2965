package com.quavador.dui.dds.agent;

/**
 * Receives the bus messages it was subscribed to through Agent.subscribe.
 */
public interface MessageObserver {
    void onMessage(String message, String data);
}
