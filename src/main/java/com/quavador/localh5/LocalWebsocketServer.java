package com.quavador.localh5;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.Ob.case_;
import com.quavador.Ub.do_;
import com.quavador.Vb.new_;
import com.quavador.dui.manager.AIJavaException;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalWebsocketServer extends new_ {
    public static String TAG = "WebsocketServer";
    public ServerListener listener;
    public case_ client = null;
    public static final int STATE_OPEN = 0;
    public static final int STATE_CLOSE = 1;
    public static final int STATE_ERROR = -1;
    public static final int STATE_START = 2;

    public LocalWebsocketServer(ServerListener callBack, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),1, null);
        listener = callBack;
    }

    // 客户端连接建立
    @Override
    public void b(case_ conn, do_ handshake) {
        this.client = conn;
        if (listener != null) {
            listener.onStateChange(STATE_OPEN,null);
        }
    }

    // 客户端连接关闭
    @Override
    public void c(case_ conn, int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onStateChange(STATE_CLOSE,null);
        }
        this.client = null;
    }

    // 服务启动
    @Override
    public void u(){
        Log.d(TAG, "Server client onStart");
        if (listener != null) {
            listener.onStateChange(STATE_START,null);
        }
    }

    public boolean isConnected() {
        return client != null;
    }

    public void disconnect() {
        if(isConnected()){
            try {
                w();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        client = null;
    }

    // 收到客户端消息
    @Override
    public void b(case_ conn, String msg) {
        Log.d(TAG, "Server onMessage msg:"+msg);
        if (listener != null && !TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String topic = jsonObject.optString("event");
                String data = jsonObject.optString("data");
                listener.onMessage(topic,data);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
    }

    // 连接出错
    @Override
    public void b(case_ conn, Exception ex) {
        Log.d(TAG,"Server client onError:"+ex);
        if (listener != null) {
            listener.onStateChange(STATE_ERROR,ex.toString());
        }
        this.client = null;
    }
    
    public interface ServerListener {
        void onStateChange(int state, String msg);
        void onMessage(String topic, String data);
    }

}
