/*
 * Runs a websocket server bound to the loopback address, so only clients on the same device can
 * connect, and turns its callbacks into ServerListener calls. It keeps the most recently opened
 * connection in client, which isConnected reads. It reports open, close, start and error as state
 * codes and unwraps each text message into an event name and a data string.
 */
package com.quavador.localh5;

import android.text.TextUtils;
import android.util.Log;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import com.quavador.dui.manager.AIJavaException;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalWebsocketServer extends WebSocketServer {
    public static String TAG = "WebsocketServer";
    public ServerListener listener;
    public WebSocket client = null;
    public static final int STATE_OPEN = 0;
    public static final int STATE_CLOSE = 1;
    public static final int STATE_ERROR = -1;
    public static final int STATE_START = 2;

    public LocalWebsocketServer(ServerListener callBack, int port) {
        // The 1 is the decoder thread count; null drafts keeps the library's default protocol
        // drafts.
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),1, null);
        listener = callBack;
    }

    // 客户端连接建立
    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        this.client = conn;
        if (listener != null) {
            listener.onStateChange(STATE_OPEN,null);
        }
    }

    // 客户端连接关闭
    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onStateChange(STATE_CLOSE,null);
        }
        this.client = null;
    }

    // 服务启动
    @Override
    public void onStart(){
        Log.d(TAG, "Server client onStart");
        if (listener != null) {
            listener.onStateChange(STATE_START,null);
        }
    }

    public boolean isConnected() {
        return client != null;
    }

    public void disconnect() {
        // Stops the whole server, not just the connection, and only when a client is connected;
        // client is cleared either way.
        if(isConnected()){
            try {
                stop();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        client = null;
    }

    // 收到客户端消息
    @Override
    public void onMessage(WebSocket conn, String msg) {
        Log.d(TAG, "Server onMessage msg:"+msg);
        if (listener != null && !TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String topic = jsonObject.optString("event");
                // optString returns nested JSON as text, so {"event":"speak","data":{"text":"hi"}}
                // passes data as {"text":"hi"}. A missing key becomes an empty string, and text
                // that is not JSON is logged and dropped.
                String data = jsonObject.optString("data");
                listener.onMessage(topic,data);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
    }

    // 连接出错
    @Override
    public void onError(WebSocket conn, Exception ex) {
        Log.d(TAG,"Server client onError:"+ex);
        if (listener != null) {
            listener.onStateChange(STATE_ERROR,ex.toString());
        }
        // With client cleared, sendToServer stops broadcasting until a new connection opens.
        this.client = null;
    }
    
    public interface ServerListener {
        void onStateChange(int state, String msg);
        void onMessage(String topic, String data);
    }

}
