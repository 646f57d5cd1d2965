package com.quavador.bus.publish;

import com.quavador.dui.BusClient;

/**
 * 发布 Topic 消息。
 * <p>
 * 仅调用 {@link BusClient#publish(String, Object...)}，发送 Topic 消息。
 */
public class TopicPublisher {
    /**
     * 直接调用 {@link BusClient#publish(String, Object...)}，用来处理未统一的 Topic 发布。
     * @param client BusClient 实例，为 null 时静默返回
     * @param topic Topic 名字
     * @param data 消息数据
     */
    public static void publishRaw(BusClient client, String topic, Object data) {
        // Only the client is checked; a null topic or null data is passed through.
        if (client == null) {
            return;
        }
        // The topic and data are forwarded unchanged, with no null substitution.
        client.publish(topic, data);
    }
}
