/*
 * A bus node named local_daemon at the LBRIDGE_ADDR address that links the bus to Daemon. On join
 * it gives Daemon its bus client, subscribes the daemon topics and initialises the bootloader; on
 * exit it unsubscribes and resets the bootloader. Messages for the three topics are forwarded, and
 * all others are dropped.
 */
package com.quavador.daemon;

import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

/**
 * 监听相应的回调事件，
 * 并且转发到Daemon中
 */
public class DaemonNode extends BaseNode {
    public final Daemon daemon;

    public DaemonNode(Daemon daemon) {
        this.daemon = daemon;
    }

    /**
     * 重写接收事件的处理函数
     * @param event 订阅的事件
     * @param args  事件参数
     */
    @Override
    public void onMessage(String event, Object... args) throws Exception {
        switch (event) {
            case "agent.event":
                // Each handled topic must carry a JSONObject as its first argument; any other
                // value makes the cast throw, which onMessage lets propagate.
                Daemon.forwardAgentEvent(daemon, (JSONObject) args[0]);
                break;
            case "local_auth.finish":
                Daemon.forwardSuccessEvent(daemon, (JSONObject) args[0]);
                break;
            case "local_update.finish":
                Daemon.forwardUpdateEvent(daemon, (JSONObject) args[0]);
                break;
            default:
                break;
        }
    }

    /**
     * 填写lua中的bridge address
     * @return luabridge的地址
     */
    @Override
    public String getAddress() {
        return PlayerConfig.getInstance().getProperty("LBRIDGE_ADDR");
    }

    @Override
    public String getName() {
        return "local_daemon";
    }

    @Override
    public void onJoin() {
        // The bus is stored before Bootloader.init, which takes the client from the daemon;
        // subscribing before init means finish events are routed once the auth node starts.
        Daemon.setBus(daemon, bc);
        bc.subscribe(Daemon.getTopics(daemon));
        Daemon.getBootloader(daemon).init(Daemon.getBus(daemon));
    }

    @Override
    public void onExit() {
        BusClient client = bc;
        // bc can be null on exit, in which case unsubscribing is skipped.
        if (client != null) {
            client.unsubscribe(Daemon.getTopics(daemon));
        }
        if (Daemon.getBootloader(daemon) != null) {
            Daemon.getBootloader(daemon).reset();
        }
    }


}
