/*
 * Runs as a bus node that relays messages in both directions between the message bus and H5 pages
 * connected to a local websocket server. onJoin subscribes to a fixed topic list and starts the
 * server; onMessage wraps each bus message as {"event": topic, "data": ...} and broadcasts it to
 * clients. The inner MessageDispatcher handles client messages: it changes subscriptions,
 * republishes events, and forwards avatar, speech and stop requests to the bus. Static accessors
 * taking a node expose its server, dispatcher, retry counter and bus client, so a server listener
 * can reach them.
 */
package com.quavador.localh5;

import android.text.TextUtils;

import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysUtil;
import com.quavador.local.NodeEnableChecker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地H5UI后台常驻节点，通过本地websocket服务收发 UI消息
 */
public class LocalH5Node extends BaseNode {
    public static final String LOG_TAG = LogTags.h5uiTag("node");
    public BusClient busClient;
    public LocalWebsocketServer server;
    /**
     * Inner (non-static) class instance, so it can reach this node's busClient when handling
     * client messages.
     */
    public MessageDispatcher dispatcher = new MessageDispatcher();
    /**
     * Only changed through incrementRetryCount; nothing in this class resets it.
     */
    public int retryCount = 0;

    /**
     * These are subscribed on join and unsubscribed on exit, so they decide which bus messages
     * reach the H5 clients.
     */
    public String[] topics = new String[]{
            "context.input.text", "context.output.text",
            "context.widget.content", "context.widget.custom", "context.widget.image",
            "context.widget.list", "context.widget.text", "context.widget.media",
            "context.widget.web",
            "sys.dialog.start", "sys.dialog.end", "sys.dialog.continue",
            "avatar.silence", "avatar.listening", "avatar.speaking",
            "avatar.standby", "avatar.understanding",
            "speak.end"
    };
    public LocalWebsocketServer.ServerListener serverListener;

    public static String getNodeName() {
        return LOG_TAG;
    }

    public LocalH5Node() {
        // The listener gets this node so it can call back through the static accessors below.
        serverListener = new NodeServerListener(this);
    }

    @Override
    public String getName() {
        return "local_h5";
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // The bus client must be stored before startServer, because client messages dispatched
        // once the server runs publish through it.
        busClient = getBusClient();
        busClient.subscribe(topics);
        startServer();
    }

    @Override
    public void onExit() {
        // Unsubscribes before stopping the server; busClient is cleared last so that dispatcher
        // calls during shutdown can still see it.
        if (busClient != null) {
            busClient.unsubscribe(topics);
        }
        stopServer();
        busClient = null;
    }

    @Override
    public BusClient.RPCResult onCall(String s, Object... args) throws Exception {
        // Exposes no RPC: every call returns null.
        return null;
    }

    @Override
    public void onMessage(String topic, Object... msg) throws Exception {
        String data = "";
        // Only the first argument is forwarded; a missing or null argument is sent as an empty
        // string.
        if (msg != null && msg.length > 0) {
            Object json = msg[0];
            data = json != null ? json.toString() : "";
        }
        BusLog.debug(LOG_TAG, "onMessage topic = " + topic + ",data = " + data);
        // 转发给已连接的H5客户端
        sendToServer(topic, data);
    }

    public static MessageDispatcher getDispatcher(LocalH5Node node) {
        return node.dispatcher;
    }

    @Override
    public synchronized boolean start() {
        // The node starts only when enabled under the name "local_h5"; otherwise start returns
        // false without calling super.
        boolean isEnable = NodeEnableChecker.isNodeEnabled(getName());
        if (isEnable) {
            return super.start();
        }
        return false;
    }

    private void startServer() {
        try {
            // Any failure, such as being unable to build the server on the chosen port, is printed
            // and swallowed, so server may stay unset.
            server = new LocalWebsocketServer(serverListener, getPort());
            // Address reuse lets a restart bind the same port again right after the previous
            // server closed.
            server.setReuseAddr(true);
            server.start();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private synchronized void stopServer() {
        try {
            if (server != null) {
                // server is cleared only when disconnect returns normally; if disconnect throws,
                // the old reference is kept.
                server.disconnect();
            }
            server = null;
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private void restartServer() {
        startServer();
    }

    public static LocalWebsocketServer getServer(LocalH5Node node) {
        return node.server;
    }

    public static int getRetryCount(LocalH5Node node) {
        return node.retryCount;
    }

    public static int incrementRetryCount(LocalH5Node node) {
        // Post-increment returns the old count: at 0 it returns 0 and leaves 1.
        return (node.retryCount)++;
    }

    public static void reconnect(LocalH5Node node) {
        node.startServer();
    }

    public int getPort() {
        int port;
        // Without the dynamic port property, or without a stored value, the port stays at the
        // default 50002.
        boolean enableDynamicUIAgent = PlayerConfig.getInstance().isPropertyTrue("ENABLE_DYNAMIC_UIAGENT_PORT");
        if(enableDynamicUIAgent){
            String moduleName ="/local_keys/upload/productVersion";
            String result = LocalKeysUtil.getInstance().getString(moduleName);
            if(!TextUtils.isEmpty(result)){
                // Offsets the base port by the stored number: a value of "3" gives 50005. A
                // non-numeric value throws NumberFormatException out of getPort.
                port = Integer.parseInt(result) + 50002;
                return port;
            }
        }

        port = 50002;
        BusLog.debug(LOG_TAG, "getProt = " + port);
        return port;
    }

    private void sendToServer(String topic, String data) {
        // Messages arriving while no client is connected, or before the server exists, are
        // dropped, not queued.
        if (server != null && server.isConnected()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", topic);
                // Data starting with "{" is embedded as a nested object so clients get structured
                // JSON; anything else, JSON arrays included, is sent as a plain string. If parsing
                // fails, nothing is broadcast.
                if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
                    jsonObject.put("data", new JSONObject(data));
                } else {
                    jsonObject.put("data", data);
                }
                String requestStr = jsonObject.toString();
                BusLog.debug(LOG_TAG, "requestStr = " + requestStr);
                server.broadcast(requestStr);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    public static BusClient busClientOf(LocalH5Node localH5Node) {
        return localH5Node.busClient;
    }

    /**
     * Turns an incoming client message (topic plus raw data string) into bus actions; topics not
     * listed in handleTopic are ignored.
     */
    class MessageDispatcher {
        public static final String LIST_ITEM_SELECT = "list.item.select";
        public static final String RECOMMENDATION_ITEM_SELECT = "recommendation.item.select";
        public static final String CONTENT_CARD_BUTTON_CLICK = "content.card.button.click";
        public static final String LIST_PAGE_SWITCH = "list.page.switch";
        public static final String SPEAK = "speak";
        public static final String SHUTUP = "shutup";
        public static final String SUBSCRIBE = "subscribe";
        public static final String UNSUBSCRIBE = "unsubscribe";
        public static final String PUBLISH = "publish";

        public MessageDispatcher() {
        }

        public static void dispatch(MessageDispatcher dispatcher, String topic, String data) {
            dispatcher.handleTopic(topic, data);
        }

        private void handleTopic(String topic, String data) {
            // Topics are matched exactly; there is no default branch, so unknown topics do
            // nothing.
            switch (topic) {
                case UNSUBSCRIBE:
                    try {
                        String[] arrays = parseTopics(data);
                        if (busClient != null)
                            busClient.unsubscribe(arrays);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                    break;
                case SUBSCRIBE:
                    try {
                        String[] arrays = parseTopics(data);
                        if (busClient != null)
                            busClient.subscribe(arrays);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                    break;
                case PUBLISH:
                    try {
                        // The data must be a JSON object: "topic" becomes the bus topic ("" if
                        // absent), and "data" is re-serialized to a string, or "" if absent,
                        // before publishing.
                        JSONObject jsonObject = new JSONObject(data);
                        String topicInData = jsonObject.optString("topic");
                        Object jsonData = jsonObject.opt("data");
                        jsonData = jsonData != null ? jsonData.toString() : "";
                        publishToNode(topicInData, (String) jsonData);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                    break;
                case LIST_ITEM_SELECT: //卡片列表选中
                case RECOMMENDATION_ITEM_SELECT: //卡片点击
                case CONTENT_CARD_BUTTON_CLICK: //按钮点击
                    publishToNode(topic, data);
                    break;
                case "ui.avatar.click": //点击头像
                    // Avatar clicks go through the dialog publisher with an empty third argument,
                    // not through publishToNode.
                    DialogPublisher.publishAvatarClick(busClientOf(LocalH5Node.this), data, "");
                    break;

                case SPEAK:
                    // The TTS node reads a speak request as a JSONObject, as TTSEngine.speak publishes it.
                    try {
                        // The data must parse as a JSON object; otherwise the exception is printed
                        // and nothing is published.
                        TopicPublisher.publishRaw(busClientOf(LocalH5Node.this), topic, new JSONObject(data));
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                    break;
                case LIST_PAGE_SWITCH://翻页
                    publishToNode(topic, data);
                    break;
                case SHUTUP: //tts id
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only the "ttsid" field is forwarded, and an absent field gives "".
                        data = jsonObject.optString("ttsid");
                        // As TTSEngine.shutup publishes it: the JSONObject the TTS node reads.
                        TtsStateHelper.publishShutup(busClientOf(LocalH5Node.this), data);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                    break;
            }
        }

        private void publishToNode(String topic, String data) {
            // The check guards against publishing after onExit has cleared busClient.
            if (busClient != null) {
                TopicPublisher.publishRaw(busClientOf(LocalH5Node.this), topic, data);
            }
        }

        private String[] parseTopics(String data) {
            // Returns null unless the data begins with "[". Array elements that are not objects
            // leave null slots, so [{"topic":"a"},5] gives ["a", null]; an object without "topic"
            // gives "".
            if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    int len = jsonArray.length();
                    String[] arrays = new String[len];
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            String topic = jsonObject.optString("topic");
                            arrays[i] = topic;
                        }
                    }
                    return arrays;
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
            return null;
        }
    }
}
