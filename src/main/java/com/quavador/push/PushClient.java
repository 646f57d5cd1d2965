package com.quavador.push;

import com.quavador.bus2.BusLog;
import com.quavador.net.HttpClientHolder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The dds websocket used by DuiBridge, on the SDK's shared OkHttp client: text frames carry the
 * JSON topics, binary frames the audio. A failure or a close by the server is reported as state 2,
 * once per connection.
 */
public class PushClient {
    public static final String TAG = "DdsPushClient";
    private WebSocket webSocket;
    private volatile boolean connected;

    public void connect(String url, final PushClientListener listener) {
        close();
        if (url == null || url.isEmpty()) {
            // no address (e.g. no device name yet): reported like a failed connection, outside the
            // lock (the listener publishes on the bus, whose release may be closing this client)
            listener.onError("no dds address");
            listener.onStateChange(2);
            return;
        }
        open(url, listener);
    }

    private synchronized void open(String url, final PushClientListener listener) {
        Request request = new Request.Builder().url(url).build();
        webSocket = HttpClientHolder.getClient().newWebSocket(request, new WebSocketListener() {
            private boolean ended;

            @Override
            public void onOpen(WebSocket ws, Response response) {
                connected = true;
                listener.onStateChange(1);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                listener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                lost(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                BusLog.debug(TAG, "dds connection failure: " + t);
                listener.onError(String.valueOf(t));
                lost(ws);
            }

            private void lost(WebSocket ws) {
                synchronized (PushClient.this) {
                    if (ended || ws != webSocket) {
                        return;
                    }
                    ended = true;
                    webSocket = null;
                    connected = false;
                }
                listener.onStateChange(2);
            }
        });
    }

    public boolean isConnected() {
        return connected && webSocket != null;
    }

    public void send(String text) {
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.send(text);
        }
    }

    public void send(byte[] data) {
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.send(ByteString.of(data));
        }
    }

    public synchronized void close() {
        connected = false;
        if (webSocket != null) {
            WebSocket ws = webSocket;
            webSocket = null;
            ws.close(1000, "close");
        }
    }
}
