package com.quavador.bus.publish;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

/**
 * Pickup（拾音）相关 Topic 发布工具类。
 *
 * <p>封装 {@code pickup.*} 系列 Topic 的发布逻辑，用于控制拾音开关。</p>
 */
public class PickupTopicUtil {

    /**
     * 设置拾音开关。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param enableStatus 拾音启用状态
     */
    public static void setPickupSwitch(BusClient busClient, String enableStatus) {
        if (busClient == null) {
            return;
        }
        // The status string is sent under "pickup".
        busClient.publish("pickup.switch", StringUtils.map("pickup", enableStatus));
    }
}
