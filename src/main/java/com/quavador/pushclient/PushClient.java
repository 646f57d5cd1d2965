package com.quavador.pushclient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket connection to the push server; text messages go to the listener as events.
 */
public class PushClient {

    public final OkHttpClient client = new OkHttpClient();
    public WebSocket socket;

    public synchronized void connect(String url, final PushClientListener listener) {
        disconnect();
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.onState(1);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onEvent(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onState(2);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                listener.onError(String.valueOf(t));
                listener.onState(2);
            }
        });
    }

    public synchronized void disconnect() {
        if (socket != null) {
            socket.close(1000, "disconnect");
            socket = null;
        }
    }
}
