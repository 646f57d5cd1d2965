/*
 * The constructor subscribes the observer to the update topics on the agent, so each updater stays
 * subscribed until release is called. update stores the listener and then publishes an agent
 * event; progress and results come back through those subscribed topics. The notification helpers
 * post their tasks to a main-looper handler, so notification work runs on the main thread
 * whichever thread calls them.
 */
package com.quavador.dui.dds.update;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavador.bus.publish.AgentTopicUtil;
import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.update2.ShowNotificationTask;
import com.quavador.update2.UpdateMessageObserver;
import com.quavador.update2.UpdateProgressNotifier;
import com.quavador.update2.UpdateResultNotifier;

/**
 * 资源更新: update() 让内核检查并下载新资源 (agent.event update.start, 经 bootloader), 更新的进度和结果经 UpdateMessageObserver
 * 交给 listener; USE_UPDATE_NOTIFICATION 为 true 时同时显示在通知栏。
 */
public class DDSUpdater {
    /**
     * Subscribed from construction onward, before any listener is set by update.
     */
    public static final String[] TOPICS = {"local_update.found", "local_update.finish", "local_update.percentage"};

    /** 按 errId - 070300 取文字, 越界时取最后一项 */
    public final String[] ddsUpdateResultMsg = {
            "资源更新失败",
            "服务器鉴权失败",
            "更新信息解析失败",
            "没有新的资源",
            "需要升级SDK",
            "网络异常, 无法连接资源服务器",
            "下载的资源格式错误",
            "资源合并失败",
            "备份资源不存在",
            "资源解压失败",
            "资源更新失败"};

    public final Context context;
    public final DDSConfig config;
    public final Agent agent;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UpdateMessageObserver observer;
    public Notification.Builder builder;
    public DDSUpdateListener listener;

    public DDSUpdater(Context context, DDSConfig config, Agent agent) {
        this.context = context;
        this.config = config;
        this.agent = agent;
        this.observer = new UpdateMessageObserver(this);
        agent.subscribe(TOPICS, observer);
    }

    /**
     * 检查并更新资源。
     */
    public void update(DDSUpdateListener listener) {
        // The listener is set before the event goes out, so a quick result finds it; a second
        // update replaces the first listener.
        this.listener = listener;
        // The daemon's bootloader runs the update (UPDATING), and restarts the nodes when it ends.
        AgentTopicUtil.publishEvent(getBusClient(), JsonUtil.newBuilder().put("event", "update.start").build());
    }

    public BusClient getBusClient() {
        return agent.getBusClient();
    }

    public boolean isUseNotificationBar() {
        // Only the exact string true enables it; a null config, a missing key or any other value
        // means false.
        return config != null && "true".equals(config.getConfig(DDSConfig.K_USE_UPDATE_NOTIFICATION));
    }

    public void showUpdatingNotification(String title, String text) {
        handler.post(new ShowNotificationTask(this, title, text));
    }

    public void updateProgress(float progress) {
        handler.post(new UpdateProgressNotifier(this, progress));
    }

    public void showUpdateResultNotification(String text) {
        handler.post(new UpdateResultNotifier(this, text));
    }

    public void release() {
        // Tasks already posted to the handler are not removed and still run.
        agent.unSubscribe(observer);
        listener = null;
    }
}
