/*
 * Wraps a single lasaBus server instance identified by serverId. start creates it at the address
 * taken from the lasa.server.addr property, the publish methods and send reuse that ID, and
 * release deletes it and resets the ID to 0. publish, publishSticky and removeSticky all go
 * through post, which frames an operation name, the topic and the payload into one byte[][].
 */
package com.quavador.lasaserver;

import android.util.Log;

import com.quavador.lasaBus;
import com.quavador.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分发模块服务端
 */
public class LasaServer {
    public static final String TAG = "LasaServer";
    /**
     * Zero means no server is held, and release relies on this.
     */
    public long serverId = 0;//服务端实例ID

    public LasaServer(){ }

    public void start(lasaBus.lasa_callback callback){
        JSONObject json = new JSONObject();
        try {
           json.put("url", System.getProperty("lasa.server.addr", "127.0.0.1:50001"));   // setting: the socket bus address
        } catch (JSONException e) {
            e.printStackTrace();
        }
         serverId = lasaBus.server_new(json.toString(), callback);
        Log.d(TAG, StringUtils.newBuilder("init serverId:").append(serverId).toString());
    }

    /**
     * 发布粘性topic
     *
     * @param topic topic
     * @param msg   消息
     */
    public boolean  publishSticky(String topic,  List<Object>msg) {
        return post("publishsticky",topic,msg);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (serverId != 0) {
            int ret = lasaBus.server_delete(serverId);
            Log.d(TAG, "release server ret: " + ret);
            serverId = 0;
        }
    }

    public int send(String topic, byte[][] data){
        return lasaBus.server_send(serverId,topic,data);
    }

    public boolean publish(String topic, List<Object>msg) {
        return post("publish",topic,msg);
    }

    public boolean  removeSticky(String topic) {
        return post("removesticky",topic,null);
    }

    private boolean post(String type,String topic, List<Object>msg) {
        boolean isSuccess = false;
        int len = 0;
        if (msg != null) len = msg.size();
        // Two leading slots hold the type and the topic, then one slot per item: two items give
        // four entries, and a null list gives two.
        byte[][] data = new byte[2 + len][];
        data[0] = type.getBytes();
        data[1] = topic.getBytes();
        if (data.length > 2) {
            for (int i = 0; i < len; i++) {
                // byte[] items go in unchanged, and anything else is converted through toString
                // and the platform default charset.
                data[i + 2] = msg.get(i) instanceof byte[] == true ? (byte[]) msg.get(i) : msg.get(i).toString().getBytes();
            }
        }
        int ret = lasaBus.server_post(serverId, data);
        Log.d(TAG, type+ " topic: " + topic+ "  ret: " + ret);
        // Only a return code of 0 counts as success.
        if (ret == 0)
            isSuccess = true;
        return isSuccess;
    }
}
