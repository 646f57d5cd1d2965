/*
 * Wraps the single response string of one message in a serializable bean; the text is stored
 * exactly as given and may be null.
 */
package com.quavador.companionapp.sdk.entity.tvui;

import java.io.Serializable;

/**
 * An answer of the TV over the WebSocket.
 */
public class WebSocketMsgResult implements Serializable {
    private String response;


    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "WebSocketMsgResult{" + "response=" + response + "}";
    }
}
