package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * 录音相关 Topic 发布工具类。
 *
 * <p>封装 {@code recorder.*}、{@code local_recorder.*} 和
 * {@code update.recorder.*} 系列 Topic 的发布逻辑，包括录音控制、
 * 音量上报、状态变更和音频模式更新。</p>
 */
public class RecorderTopicUtil {

    /**
     * 录音控制指令。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param ctrl 控制指令
     * @param client 客户端名称
     * @param enableStatus 是否反转通道
     */
    public static void publishCtrl(BusClient bb, String ctrl, String client, boolean enableStatus) {
        if (bb == null) {
            return;
        }
        // enableStatus is stored as "isReversedChannel"; ctrl and client keep their own names as
        // keys.
        JSONObject data = StringUtils.map("ctrl", ctrl, "client", client)
                .put("isReversedChannel", enableStatus)
                .build();
        bb.publish("recorder.ctrl", data);
    }

    /**
     * 更新录音音频录制模式。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param mode 录音模式
     */
    public static void publishAudioMode(BusClient bb, String mode) {
        if (bb == null) {
            return;
        }
        bb.publish("update.recorder.audio.mode",
                StringUtils.map("mode", mode));
    }

    /**
     * 开启/关闭录音音量上报监听。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param enable {@code true} 开启音量监听，{@code false} 关闭
     */
    public static void setVolumeEnable(BusClient bb, boolean enable) {
        if (bb == null) {
            return;
        }
        // Sent as a JSON boolean under "enable", the same shape VoipTopicUtil uses for its switch.
        bb.publish("recorder.enable_volume",
                JsonUtil.newBuilder().put("enable", enable).build());
    }

    /**
     * 发布本地录音状态。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param state 录音状态
     */
    public static void publishState(BusClient bb, String state) {
        if (bb == null) {
            return;
        }
        // Goes to "local_recorder.state", not to a "recorder.*" topic.
        bb.publish("local_recorder.state", StringUtils.map("state", state));
    }

    /**
     * 发布当前录音音量。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param volume 音量值
     */
    public static void publishVolume(BusClient bb, int volume) {
        if (bb == null) {
            return;
        }
        // The volume is passed through unchanged; no range is checked here.
        bb.publish("local_recorder.volume",
                JsonUtil.newBuilder().put("volume", volume).build());
    }
}
