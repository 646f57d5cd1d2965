package com.quavador.bus.publish;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * ASRPP 相关 Topic 发布工具类。
 *
 * <p>封装 {@code asrpp.*} 和 {@code local_asrpp.*} 系列 Topic 的发布逻辑，
 * 包括 ASRPP 结果上报和本地 ASRPP 结果发布。</p>
 */
public class AsrppTopicUtil {

    /**
     * 发布 ASRPP 识别结果（二进制格式）。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param pcmData PCM 音频数据
     * @param resultKey 结果关键字
     */
    public static void publishAsrppResult(BusClient busClient, byte[] pcmData, String resultKey) {
        if (busClient == null) {
            return;
        }
        // The PCM bytes come first, followed by JSON metadata with resultKey under "keys". pcmData
        // is not null-checked.
        busClient.publish("asrpp.getasrpp_result", pcmData,
                StringUtils.map("keys", resultKey));
    }

    /**
     * 发布本地 ASRPP 识别结果。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param data 本地 ASRPP 结果 JSON 对象
     */
    public static void publishLocalAsrppResult(BusClient busClient, JSONObject data) {
        if (busClient == null) {
            return;
        }
        // A null data object becomes an empty JSON object.
        busClient.publish("local_asrpp.result", data != null ? data : new JSONObject());
    }
}
