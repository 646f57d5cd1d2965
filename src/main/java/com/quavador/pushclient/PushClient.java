/*
 * Opens one push websocket at a time and turns OkHttp's callbacks into the listener's state, event
 * and error calls. connect() first ends any earlier socket, then stores the new one in webSocket.
 * Each socket's callbacks compare their socket against that field, so a socket that was replaced
 * or disconnected reports no loss. The lock on this object orders connect(), disconnect() and that
 * check.
 */
package com.quavador.pushclient;

import com.quavador.bus2.BusLog;
import com.quavador.net.HttpClientHolder;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The push websocket, on the SDK's shared OkHttp client (which pings every 50 s). A failure or a
 * close by the server is reported once as state 2; disconnect() ends the socket without a report.
 */
public class PushClient {
    public static final String TAG = "PushClient";
    /**
     * The current socket, or null after disconnect() or a reported loss; it is read and written
     * only under this object's lock.
     */
    private WebSocket webSocket;

    public synchronized void connect(String url, final PushClientListener listener) {
        disconnect();
        Request request = new Request.Builder().url(url).build();
        webSocket = HttpClientHolder.getClient().newWebSocket(request, new WebSocketListener() {
            // Kept per socket, so a server close followed by a failure on the same socket gives
            // only one state 2.
            private boolean ended;

            @Override
            public void onOpen(WebSocket ws, Response response) {
                listener.onState(1);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                listener.onEvent(text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close frame with a normal close (1000) before the loss is
                // reported.
                ws.close(1000, null);
                lost(ws, "closed by server: " + code);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                BusLog.debug(TAG, "push connection failure: " + t);
                listener.onError(String.valueOf(t));
                lost(ws, String.valueOf(t));
            }

            private void lost(WebSocket ws, String why) {
                synchronized (PushClient.this) {
                    // A socket already replaced by connect() or cleared by disconnect() is stale,
                    // so its end is not reported.
                    if (ended || ws != webSocket) {
                        return;
                    }
                    ended = true;
                    webSocket = null;
                }
                // Called after the lock is released, so the listener runs without holding this
                // client's monitor.
                listener.onState(2);
            }
        });
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            WebSocket ws = webSocket;
            // Cleared before close(), so this socket's own close callbacks find webSocket changed
            // and report nothing.
            webSocket = null;
            ws.close(1000, "disconnect");
        }
    }
}
