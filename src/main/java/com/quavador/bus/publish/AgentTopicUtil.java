package com.quavador.bus.publish;

import com.quavador.dui.BusClient;

import org.json.JSONObject;

/**
 * Agent 相关 Topic 发布工具类。
 *
 * <p>封装 {@code agent.*} 系列 Topic 的发布逻辑，包括事件上报、
 * 动态参数的普通发布和粘性发布。</p>
 */
public class AgentTopicUtil {

    /**
     * 发布 Agent 事件。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param event Agent 事件 JSON 对象，为 null 时使用空 JSON
     */
    public static void publishEvent(BusClient busClient, JSONObject event) {
        if (busClient == null) {
            return;
        }
        // A null event is replaced by an empty JSON object, so subscribers always receive an
        // object.
        busClient.publish("agent.event",
                event != null ? event : new JSONObject());
    }

    /**
     * 发布Agent 动态参数
     */
    public static void publishSettings(BusClient busClient, JSONObject json) {
        if (busClient == null) {
            return;
        }
        // This is the same topic that publishStickySettings and WakeupTopicUtil's module settings
        // use; this variant uses plain publish.
        busClient.publish("agent.settings", json != null ? json : new JSONObject());
    }

    /**
     * Sticky counterpart of publishSettings on "agent.settings"; null settings also become an
     * empty object.
     */
    public static void publishStickySettings(BusClient busClient, JSONObject settings) {
        if (busClient == null) {
            return;
        }
        busClient.publishSticky("agent.settings",
                settings != null ? settings : new JSONObject());
    }
}
