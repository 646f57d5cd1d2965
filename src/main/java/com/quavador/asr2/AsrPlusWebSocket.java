/*
 * Manages one WebSocket session for speech recognition. connect stores the AsrListener, resets the
 * session fields, opens a socket through WebSocketClient with an inner SocketListener, and
 * schedules a ConnectTimeoutTask 8000 ms later. The listener callbacks set the shared state field,
 * send any pending text once the socket opens, pass incoming messages to the AsrListener, and
 * report unexpected closes or failures as errors. Each callback compares its socket with the
 * current webSocket field, so events from a replaced or cancelled socket neither report errors nor
 * clear a newer socket.
 */
package com.quavador.asr2;

import com.quavador.callback.AsrListener;
import com.quavador.common.Log;
import com.quavador.net.WebSocketClient;
import com.quavador.util.StringUtils;
import com.quavador.websocket.WebSocket;
import com.quavador.websocket.WebSocketListener;

import java.util.Timer;

/**
 * websocket 连接和关闭管理器
 */
public class AsrPlusWebSocket {

    public static final String TAG = "AsrPlusWebSocket";
    /**
     * Sent back in onClosing to answer the peer's close.
     */
    public static final int NORMAL_CLOSURE = 1000;

    // WebSocket状态
    private static final int STATE_INIT = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_CLOSE = 2;
    private static final int STATE_USER_CLOSE = 3;

    private WebSocket webSocket;
    private AsrListener listener;
    /**
     * Set to STATE_CONNECTED in onOpen, STATE_CLOSE in onFailure and onClosed, and
     * STATE_USER_CLOSE in closeWebSocket; isConnected is true only for STATE_CONNECTED.
     */
    private int state = STATE_INIT;

    /**
     * 在创建连接后发送pendingText
     */
    private String pendingText;

    /**
     * Stops onFailure and onClosed from reporting an error after a close that closeWebSocket
     * started; either callback resets it to false.
     */
    private boolean closeRequested = false; // 是否已经关闭WebSocket
    private Timer timer;

    public AsrPlusWebSocket() {}

    WebSocket getWebSocket() {
        return webSocket;
    }

    AsrListener getListener() {
        return listener;
    }

    int getState() {
        return state;
    }

    /**
     * 调用此方法，关闭webSocket
     */
    public synchronized void destroy() {
        Log.d(TAG, "destroy");
        closeWebSocket();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * The fields are reset before the new socket is created, so leftover values from an earlier
     * session do not carry into this one.
     */
    public synchronized void connect(String url, AsrListener asrListener) {
        listener = asrListener;

        state = STATE_INIT;
        closeRequested = false;
        pendingText = null;

        webSocket = WebSocketClient.newWebSocket(url, new SocketListener());
        Log.d(TAG, "new websocket " + webSocket);

        scheduleConnectTimeout();
    }

    private void scheduleConnectTimeout() {
        // The previous timer is cancelled so that only one connect timeout is pending.
        if (timer != null) timer.cancel();
        timer = new Timer("lite-t-timer-" + TAG);
        timer.schedule(new ConnectTimeoutTask(this), 8000);
    }

    /**
     * The text is sent once in onOpen and then cleared. Null or an empty string is never sent.
     */
    public void setPendingText(String text) {
        this.pendingText = text;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public synchronized void sendText(String text) {
        if (webSocket != null) {
            boolean ret = webSocket.send(text);
            Log.d(TAG, "sendText " + ret + " " + text);
        }
    }

    public synchronized void sendBinary(byte[] data) {
        // Null data is dropped silently, but a missing socket is logged as an error.
        if (data == null) return;
        if (webSocket != null) {
            boolean ret = webSocket.send(data);
            StringUtils.logBytes(new StringBuilder().append("sendBinary ").append(ret).append(" "), data.length, TAG);
        } else {
            Log.e(TAG, "mWebSocket IS NULL");
        }
    }

    /**
     * Does nothing when there is no socket. The field is set to null at once, so the later
     * callbacks from this socket fail the identity check.
     */
    public synchronized void closeWebSocket() {
        if (webSocket != null) {
            Log.d(TAG, "closeWebSocket");
            closeRequested = true;
            webSocket.cancel();
            webSocket = null;

            state = STATE_USER_CLOSE;
        }
    }

    private synchronized void clearWebSocket(WebSocket webSocket) {
        // The field is cleared only if it still holds this socket, so a late callback from an old
        // socket cannot drop a newer connection.
        if (webSocket == this.webSocket) {
            this.webSocket = null;
            Log.i(TAG, "resetWebSocket");
        }
    }

    public class SocketListener implements WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket) {
            Log.i(TAG, "onOpen");
            if (pendingText != null && pendingText.length() > 0 && webSocket == AsrPlusWebSocket.this.webSocket) {
                Log.d(TAG, "onOpen send " + AsrPlusWebSocket.this.webSocket.send(pendingText) + " " + pendingText);
                pendingText = null;
            }
            // The state is set only after the pending text has been sent.
            state = STATE_CONNECTED;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.i(TAG, "Receiving: " + text);
            // Exceptions from the listener are swallowed so they do not reach the WebSocket
            // callback.
            try {
                if (listener != null) {
                    listener.onMessage(text);
                }
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(NORMAL_CLOSURE, null);
            Log.i(TAG, "Closing: " + code + " " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t) {
            state = STATE_CLOSE;
            t.printStackTrace();
            Log.i(TAG, "onFailure BEFORE: ");

            try {
                // An error is reported only for the current socket and only when closeWebSocket
                // was not called.
                if (listener != null  && webSocket == AsrPlusWebSocket.this.webSocket && !closeRequested) {
                    listener.onError(t.getMessage());
                }
                closeRequested = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i(TAG, "onFailure END: ");

            // 主动关闭当前WebSocket
            Log.i(TAG, "cancel current webSocket");
            // The failed socket is cancelled first, and the field is then cleared only if it still
            // holds this socket.
            webSocket.cancel();

            // 清空当前WebSocket
            clearWebSocket(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            state = STATE_CLOSE;
            Log.i(TAG, "Closed: " + code + " " + reason);

            try {
                // For example, a peer close with code 1001 and reason "bye" reports "Closed:1001
                // bye".
                if (listener != null && webSocket == AsrPlusWebSocket.this.webSocket && !closeRequested) {
                    listener.onError("Closed:" + code + " " + reason);
                }
                closeRequested = false;
            } catch (Exception e) {
                // ignored
            }

            clearWebSocket(webSocket);
        }
    }
}
