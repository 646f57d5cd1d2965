package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;

/**
 * VoIP 相关 Topic 发布工具类。
 *
 * <p>封装 {@code local_voip.*} 系列 Topic 的发布逻辑，包括 VoIP 功能开关控制。</p>
 */
public class VoipTopicUtil {

    /**
     * 设置 VoIP 功能开关。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param enable {@code true} 启用 VoIP，{@code false} 禁用
     */
    public static void setVoipEnable(BusClient busClient, boolean enable) {
        // A missing client makes the call a silent no-op; nothing is logged or thrown.
        if (busClient == null) {
            return;
        }
        // The flag is sent as a JSON boolean under the key "enable".
        busClient.publish("local_voip.enable",
                JsonUtil.newBuilder().put("enable", enable).build());
    }
}
