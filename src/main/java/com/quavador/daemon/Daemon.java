/*
 * Owns the Bootloader and the DaemonNode, and starting the node is a side effect of construction.
 * DaemonNode receives the three subscribed topics and passes them through the static forward
 * methods to private handlers. Auth "success" leads to onAuthSuccess, an update finish to
 * onUpdateFinish, and the agent event "update.start" to onUpdateRequested. bus stays null until
 * DaemonNode.onJoin sets it.
 */
package com.quavador.daemon;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysUtil;
import com.quavador.text.StringUtils;

import org.json.JSONObject;

/**
 * 启动DaemonNode，
 * 处理其转发的回调事件
 */
public class Daemon {
    public static final String TAG = LogTags.daemonTag("node");
    /**
     * Field initialisers run before the constructor body, so both objects exist when
     * startDaemonNode starts the node.
     */
    public Bootloader bootloader = new Bootloader();
    public BaseNode daemonNode = new DaemonNode(this);
    public BusClient bus;

    /**
     * The same array is used for subscribe on join and unsubscribe on exit.
     */
    public String[] topics = new String[]{
            "local_update.finish",
            "local_auth.finish",
            "agent.event"
    };

    public Daemon() {
        startDaemonNode();
    }


    public static Bootloader getBootloader(Daemon daemon) {
        return daemon.bootloader;
    }

    public static BusClient getBus(Daemon daemon) {
        return daemon.bus;
    }

    public static String[] getTopics(Daemon daemon) {
        return daemon.topics;
    }

    /**
     * Returns its argument, which DaemonNode ignores.
     */
    public static BusClient setBus(Daemon daemon, BusClient bus) {
        daemon.bus = bus;
        return bus;
    }

    /**
     * 转发agent事件
     * @param data  当前的相关信息
     */
    public static void forwardAgentEvent(Daemon daemon, JSONObject data) {
        daemon.handleAgentEvent(data);
    }

    /**
     * 转发授权成功的事件
     * @param data  当前的相关信息
     */
    public static void forwardSuccessEvent(Daemon daemon, JSONObject data) {
        daemon.onAuthFinish(data);
    }

    /**
     * 转发更新事件
     * @param data  当前的相关信息
     */
    public static void forwardUpdateEvent(Daemon daemon, JSONObject data) {
        daemon.handleUpdateEvent(data);
    }

    /**
     * 授权成功的事件
     * @param data  授权成功的结果
     */
    private void onAuthFinish(JSONObject data) {
        // optString gives "" for a missing key, so only an exact "success" starts the boot and
        // every other state is ignored.
        String state = data.optString("state");
        if (TextUtils.equals(state, "success")) {
            bootloader.onAuthSuccess();
        }
    }

    /**
     * 协同更新完成的事件
     * @param data update.finish jsonobject
     */
    private void handleUpdateEvent(JSONObject data) {
        BusLog.debug(TAG, "handleUpdateEvent data = " + data);
        // A null payload is logged and never reaches onUpdateFinish.
        if (data == null) {
            BusLog.errorRaw(TAG, "handleUpdateEvent error . invalid bus event");
        } else {
            bootloader.onUpdateFinish(data);
        }
    }

    /**
     * 初始化本地key的设定和节点的服务
     */
    private void startDaemonNode() {
        // Any exception from the key import or the node start is printed and swallowed, so the
        // constructor completes even if the node never started.
        try {
            //设定lua中的key
            LocalKeysUtil.getInstance().importLuaKeys();
            BusLog.debug(TAG, "init DaemonNode...");
            daemonNode.start();
            BusLog.debug(TAG, "init DaemonNode success...");
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * agent 的event事件
     * @param data agent事件的json
     */
    private void handleAgentEvent(JSONObject data) {
        if (data == null) {
            BusLog.errorRaw(TAG, "handleAgentEvent error . invalid bus event");
        } else {
            String event = StringUtils.logAndOptString(data, StringUtils.newBuilder("handleAgentEvent data = "), TAG, "event");
            // Only "update.start" has an effect; every other event is logged.
            if (TextUtils.equals(event, "update.start")) {
                bootloader.onUpdateRequested();
            } else {
                StringUtils.logConcat("Not Support agent event -> ", event, TAG);
            }
        }
    }

}
