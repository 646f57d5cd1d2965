package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.util.StringUtils;

/**
 * 声纹相关 Topic 发布工具类。
 *
 * <p>封装 {@code sys.vprint.*} 和 {@code command://vprint.*} 系列 Topic 的发布逻辑，
 * 包括声纹 Intent 启动、停止、结果上报等操作。</p>
 */
public class VprintTopicUtil {

    public static final String TAG = "VprintTopicUtil";

    /**
     * 启动声纹 Intent，传递声纹识别意图信息。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param intent 声纹 Intent 对象
     */
    public static void startIntent(BusClient busClient, VprintIntent intent) {
        // As in every method here, a null client makes the call a silent no-op.
        if (busClient == null) {
            return;
        }
        // The intent object is published as given, with no wrapping and no null check.
        busClient.publish("command://vprint.start_intent", intent);
    }

    /**
     * 发布声纹引擎当前状态。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param state 状态描述字符串
     */
    public static void publishState(BusClient busClient, String state) {
        if (busClient == null) {
            return;
        }
        busClient.publish("sys.vprint.state",
                StringUtils.map("state", state));
    }

    /**
     * 停止声纹识别。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     */
    public static void stop(BusClient busClient) {
        if (busClient == null) {
            return;
        }
        // Published with no payload; subscribers receive only the topic.
        busClient.publish("command://vprint.stop");
    }

    /**
     * 发布声纹识别结果。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param jsonStr 声纹识别结果 JSON 字符串
     */
    public static void publishResult(BusClient busClient, String jsonStr) {
        if (busClient == null) {
            return;
        }
        // The JSON string is sent as raw text; it is not parsed or validated here.
        busClient.publish("sys.vprint.result", jsonStr);
    }

    /**
     * 发布声纹识别错误信息。
     *
     * @param busClient BusClient 实例，为 null 时静默返回
     * @param errId 错误码
     * @param calledInfo 对应的操作
     * @param errMsg 错误信息
     */
    public static void publishError(BusClient busClient, int errId, String calledInfo, String errMsg) {
        if (busClient == null) {
            return;
        }
        // The keys differ from the parameter names: errId goes under "code" and calledInfo under
        // "option".
        busClient.publish("sys.vprint.error",
                JsonUtil.newBuilder()
                        .put("code", errId)
                        .put("option", calledInfo)
                        .put("errMsg", errMsg)
                        .build());
    }
}
