package com.quavador.dui.dsk;

import android.text.TextUtils;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.DuiWidget;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus2.BusLog;
import com.quavador.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIObject {

    public static final String TAG = "AIObject";

    /**
     * Used as the node name prefix and, as "aios." + name, as the Android log tag.
     */
    public String name;

    public static final String DM_DATA_TOPIC = "input.dm.data";
    public static final String EVENT_TOPIC = "input.event";
    public static final String DM_ERROR_TOPIC = "input.dm.error";
    public static final String COMMAND_PREFIX = "command://";
    public static final String NATIVE_PREFIX = "native://";

    /**
     * Reassigned by OemNode.onDestroy on reconnect, so a reference to the node held elsewhere can
     * go stale.
     */
    public OemNode node;
    /**
     * Null means nothing is registered, and onJoin then skips the subscriptions for that kind.
     */
    public ArrayList<String> nativeApis = null;
    public ArrayList<String> commands = null;
    public OnReadyListener readyListener;
    public CommandObserver commandObserver;
    public NativeApiObserver nativeApiObserver;
    /**
     * Read by OemNode.onDestroy to decide whether to start a replacement node.
     */
    public boolean destroyed = false;

    /**
     * Static and shared by all instances. It stays null when android.util.Log cannot be resolved,
     * and log() then falls back to System.out.
     */
    public static Method logMethod = null;

    /**
     * Inner class, so it reads and writes the enclosing object's observer lists, listener,
     * destroyed flag and node field directly.
     */
    private class OemNode extends BaseNode {
        public static final String TAG = "OemNode";
        public String namePrefix;
        public String mPort;

        public OemNode(String name, String port) {
            namePrefix = name;
            mPort = port;
        }

        @Override
        public String getAddress() {
            // A non-empty port string is returned as the whole address, and null or "" falls back
            // to the fixed local address.
            if (mPort != null && !"".equals(mPort)) {
                return mPort;
            }
            return "127.0.0.1:50001";
        }

        @Override
        public String getName() {
            // Appends a fresh random UUID, so each call returns a different name.
            return namePrefix + newRequestId();
        }

        @Override
        public void onJoin() {
            super.onJoin();
            // Subscribes lists that were set while no bus client existed. The ready listener is
            // called only after these subscriptions are made.
            if (nativeApis != null) {
                for (String api : nativeApis) {
                    bc.subscribe(StringUtils.concat(NATIVE_PREFIX, api));
                }
            }
            if (commands != null) {
                for (String command : commands) {
                    bc.subscribe(StringUtils.concat(COMMAND_PREFIX, command));
                }
            }
            if (readyListener != null) {
                readyListener.onReady();
            }
        }

        @Override
        public BusClient.RPCResult onCall(String topic, Object... args) throws Exception {
            return null;
        }

        @Override
        public void onMessage(String topic, Object... args) throws Exception {
            log(topic);
            if (commands != null && commandObserver != null && topic.startsWith(COMMAND_PREFIX)) {
                log(commands.toString());
                String command = topic.replace(COMMAND_PREFIX, "");
                String content = null;
                if (args.length > 0) {
                    content = args[0].toString();
                }
                commandObserver.onCall(command, content);
            } else if (nativeApis != null && nativeApiObserver != null
                    && topic.startsWith(NATIVE_PREFIX)) {
                log(nativeApis.toString());
                String nativeApi = topic.replace(NATIVE_PREFIX, "");
                String content = null;
                if (args.length > 0) {
                    content = args[0].toString();
                }
                nativeApiObserver.onQuery(nativeApi, content);
            }
        }

        @Override
        public void onDestroy() {
            // Reconnect with a fresh node unless the object was destroyed on purpose
            if (!destroyed) {
                // The replacement keeps the same name prefix and port and is stored in the outer
                // node field, so later calls use the new connection.
                node = new OemNode(namePrefix, mPort);
                node.start();
            }
        }
    }

    /**
     * Renders each element in double quotes without escaping, so ["a", "b"] prints as ["a","b"]
     * and an empty list prints as [].
     */
    public class WidgetArray<O> extends ArrayList<String> {
        public WidgetArray(Collection<? extends String> collection) {
            super(collection);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < this.size(); i++) {
                Object obj = this.get(i);
                sb.append("\"").append(obj).append("\"");
                if (i < this.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");
            return sb.toString();
        }
    }

    @SuppressWarnings("rawtypes")
    private class WidgetMap<S, O> extends HashMap<String, Object> {

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            Iterator iterator = this.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object obj = get(key);
                sb.append("\"").append(key).append("\":");
                if (obj instanceof String) {
                    sb.append("\"").append(obj).append("\"");
                } else {
                    sb.append(obj);
                }
                if (iterator.hasNext()) {
                    sb.append(",");
                } else {
                    break;
                }
            }
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Called from OemNode.onJoin once the pending subscriptions are made.
     */
    public interface OnReadyListener {
        public void onReady();
    }

    public AIObject(String name) {
        this(name, null);
    }


    public AIObject() {
        // Uses an empty name, so log tags are "aios." and node names are just the random UUID.
        this("");
    }

    public AIObject(String name, String port) {
        try {
            // A failed lookup is swallowed. Since logMethod is static, it keeps any value an
            // earlier instance set.
            Class<?> logClass = Class.forName("android.util.Log");
            logMethod = logClass.getMethod("i", new Class[]{String.class, String.class});
        } catch (Exception e) {
        }
        this.name = name;
        // The node is started last, after name is set, because OemNode.getName and log read it.
        node = new OemNode(name, port);
        node.start();
    }


    /**
     * 为捕获到的关键词广播事件
     *
     * @param skill
     * @param task
     * @param intent
     * @param slots
     */
    public void triggerIntent(String skill, String task, String intent, String slots) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            JSONObject intentObj = new JSONObject();
            try {
                intentObj.put("skill", skill);
                intentObj.put("task", task);
                intentObj.put("intent", intent);
                // Invalid slots JSON throws after skill, task and intent are stored. The exception
                // is printed and the intent is still published without slots.
                if (!TextUtils.isEmpty(slots)) {
                    JSONObject slotsObj = new JSONObject(slots);
                    intentObj.put("slots", slotsObj);
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            bc.publish("input.intent", intentObj);
        } else {
            log("triggerIntent failed due to null busclient");
        }
    }

    /**
     * 为捕获到的表达广播事件
     *
     * @param task
     * @param text
     */
    public void triggerEvent(String task, String text) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            // Published as sticky, with task and text as two separate arguments rather than one
            // JSON object.
            bc.publishSticky(EVENT_TOPIC, task, text);
        } else {
            log("triggerEvent failed due to null busclient");
        }
    }

    public void speak(String text, int priority) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            // This overload sends the priority as a decimal string, while the four-argument
            // overload sends it as a JSON number inside an object.
            bc.publish("speak", text, "" + priority);
        } else {
            log("speak failed due to null busclient");
        }
    }

    /**
     * 播放tts
     *
     * @param text      要播放的文本tts
     * @param priority  播放的优先级
     * @param ttsId     播放的annotation
     * @param audioFoce audioFoce的状态
     */
    public void speak(String text, int priority, String ttsId, int audioFoce) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            publishSpeak(bc, text, priority, ttsId, audioFoce, null);
        } else {
            log("speak failed due to null busclient");
        }
    }

    public static void publishSpeak(BusClient bc, String text, int priority, String ttsId, int audioFoce,
                                    String ssml) {
        // Type is "text" whenever ssml is null or empty, "ssml" otherwise. For type "ssml" the TTS
        // node reads the markup from "text".
        String type = TextUtils.isEmpty(ssml) ? "text" : "ssml";
        JSONObject params = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null ttsId simply leaves
            // "ttsId" out of the object.
            params.put("text", TextUtils.isEmpty(ssml) ? text : ssml);
            params.put("priority", priority);
            params.put("ttsId", ttsId);
            params.put("audiofocus", audioFoce);
            params.put("type", type);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        bc.publish("speak", params);
    }

    public String getDeviceInfo() {
        BusClient bc = node.getBusClient();
        if (bc == null) {
            log("getDeviceInfo failed due to null busclient");
            return null;
        }
        // Synchronous RPC. A null result or null retval gives null, as does a missing bus client.
        BusClient.RPCResult res = bc.call("/local_keys/device_info", "get");
        String deviceInfo = null;
        if (res != null && res.retval != null) {
            deviceInfo = new String(res.retval);
        } else {
            log("getDeviceInfo rpc result is null");
        }
        return deviceInfo;
    }

    /**
     * 更新设备信息，设备信息是一串json
     *
     * @param deviceInfo
     * @return 本次请求的id
     */
    public String updateDeviceInfo(String deviceInfo) {
        // The id is created before the client check, so it is returned even when nothing was
        // published.
        String reqId = newRequestId();
        BusClient bc = node.getBusClient();
        if (bc != null) {
            bc.publish("upload.device", deviceInfo, reqId);
        } else {
            log("updateDeviceInfo failed due to null busclient");
        }
        return reqId;
    }

    /**
     * @param vocabName 词库的名称
     * @param vocabs    添加到词库中的词条集合
     * @param isAdd     是否是添加到词库，否则表示从词库中删除
     * @return 本次更新的id
     */
    public String updateVocab(String vocabName, String[] vocabs, boolean isAdd) {
        String reqId = newRequestId();
        BusClient bc = node.getBusClient();
        if (bc != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("reqId", reqId);
                params.put("type", "vocab");
                params.put("vocabName", vocabName);
                // Null vocabs leaves the "vocabs" key out, while an empty array sends "vocabs":[].
                if (vocabs != null) {
                    JSONArray vocabsArray = new JSONArray();
                    for (String vocab : vocabs) {
                        vocabsArray.put(vocab);
                    }
                    params.put("vocabs", vocabsArray);
                }
                // Adding maps to POST and deleting maps to DELETE.
                params.put("method", isAdd ? "POST" : "DELETE");
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            bc.publish("upload.vocab", params);
        } else {
            log("updateVocab failed due to null busclient");
        }
        return reqId;
    }

    private String newRequestId() {
        // Returns a random UUID in its standard 36-character hyphenated form.
        return UUID.randomUUID().toString().replace("_", "");
    }

    public void advancedPublish(String topic, String content) {
        // Has no null check, so the node must already have joined the bus when this is called.
        node.getBusClient().publishSticky(topic, content);
    }

    private void log(String content) {
        if (logMethod != null) {
            try {
                // Output through Android Log is filtered by BusLog.level, but the System.out
                // fallback always prints.
                if (BusLog.level <= 3) {
                    logMethod.invoke(null, "aios." + this.name, content);
                }
            } catch (Exception e) {
            }
        } else {
            System.out.println(name + " - " + content);
        }
    }

    /**
     * Old topics are unsubscribed only when both an observer and a list were set before. The new
     * list must be non-null while a bus client exists, because it is iterated. Without a client,
     * the list and observer are only stored, and onJoin subscribes them.
     */
    public void setCommandObserver(ArrayList<String> commands,
                                   CommandObserver observer) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            // 清理原数据
            if (commandObserver != null && this.commands != null) {
                for (String command : this.commands) {
                    bc.unsubscribe(StringUtils.concat(COMMAND_PREFIX,
                            command));
                }
            }
            for (String command : commands) {
                bc.subscribe(StringUtils.concat(
                        COMMAND_PREFIX, command));
            }
        } else {
            log("will auto subscribe commands at onJoin.");
        }
        this.commands = commands;
        this.commandObserver = observer;
    }

    public void clearCommandObserver() {
        // Without a bus client nothing is unsubscribed, but the list and observer are still
        // cleared so a later onJoin will not subscribe them.
        BusClient bc = node.getBusClient();
        // 清理原数据
        if (bc != null && this.commands != null) {
            for (String command : this.commands) {
                bc.unsubscribe(StringUtils.concat(COMMAND_PREFIX,
                        command));
            }
        }
        this.commands = null;
        this.commandObserver = null;
    }


    public void setNativeApiObserver(final ArrayList<String> nativeApis,
                                     NativeApiObserver observer) {
        BusClient bc = node.getBusClient();
        if (bc != null) {
            if (nativeApiObserver != null && this.nativeApis != null) {
                for (String api : this.nativeApis) {
                    bc.unsubscribe(StringUtils.concat(NATIVE_PREFIX, api));
                }
            }
            for (String api : nativeApis) {
                bc.subscribe(StringUtils.concat(NATIVE_PREFIX, api));
            }
        } else {
            log("will auto subscribe nativeApis at onJoin.");
        }
        this.nativeApis = nativeApis;
        this.nativeApiObserver = observer;
    }

    public void clearNativeApiObserver() {
        BusClient bc = node.getBusClient();
        // 清理原数据
        if (bc != null && this.nativeApis != null) {
            for (String api : this.nativeApis) {
                bc.unsubscribe(StringUtils.concat(NATIVE_PREFIX, api));
            }
        }
        this.nativeApis = null;
        this.nativeApiObserver = null;
    }

    public void feedNativeApiResult(String nativeApi, DuiWidget duiWidget) {
        String mimicEnd = DM_DATA_TOPIC;
        JSONObject widget = null;
        if (duiWidget == null) {
            mimicEnd = DM_ERROR_TOPIC;
            JSONObject st = null;
            try {
                st = new JSONObject().put("errId", "080012")
                        .put("errMsg", "查询异常，暂时不能为你提供服务").put("nativeApi", NATIVE_PREFIX + nativeApi);
                node.getBusClient().publishSticky(mimicEnd, st);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        } else {
            widget = duiWidget.getJsonObject();
            try {
                widget.put("nativeApi", NATIVE_PREFIX + nativeApi);
                node.getBusClient().publishSticky(mimicEnd, widget);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
    }

    public void feedNativeApiResult(String nativeApi, String jsonStr) {
        String mimickEnd = DM_DATA_TOPIC;
        try {
            // If jsonStr is not a valid JSON object, the exception is printed and nothing is
            // published.
            JSONObject json = new JSONObject(jsonStr);
            json.put("nativeApi", NATIVE_PREFIX + nativeApi);
            node.getBusClient().publishSticky(mimickEnd, json);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void destroy() {
        // Observers are cleared while the node is still connected, so the unsubscriptions reach
        // the bus. destroyed is set before stop(), so OemNode.onDestroy, if it runs, does not
        // start a new node.
        clearCommandObserver();
        clearNativeApiObserver();
        destroyed = true;
        node.stop();
    }

    public void setOnReadyListener(OnReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Gives the node name, the native-api list and the command list on separate lines. The
        // name includes a freshly generated UUID each time.
        sb.append(node.getName()).append("\n");
        sb.append(nativeApis != null ? nativeApis.toString() : "Null NativeApi").append("\n");
        return StringUtils.concat(sb, commands != null ? commands.toString() : "Null Command", "\n");
    }
}
