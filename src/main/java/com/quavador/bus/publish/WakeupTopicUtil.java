/*
 * Publishes wakeup-related commands and results onto the bus. This covers starting and stopping
 * local and increment wakeup, updating wakeup word lists, and DOA, near-field, FDM and switch
 * settings. It also forwards wakeup, voiceprint and AEC results and PCM. Each static method first
 * checks its BusClient and returns when it is null, logging through BusLog only in
 * publishWakeupRouter and setDoa. It then builds a payload and calls publish or publishSticky
 * under a fixed topic. Word-list updates are sticky and carry a wakeupWordData entry, with a null
 * array or object replaced by an empty one. Nothing is kept between calls except the TAG constant.
 */
package com.quavador.bus.publish;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 唤醒相关 Topic 发布工具类。
 *
 * <p>封装 {@code local_wakeup.*}、{@code sys.wakeup.*}、{@code sys.near_wakeup.*}
 * 等系列 Topic 的发布逻辑，包括唤醒词管理、增量唤醒控制、
 * DOA 角度上报和近场唤醒参数设置等。</p>
 */
public class WakeupTopicUtil {

    /**
     * Used as the log tag by the two null-client error messages, in publishWakeupRouter and
     * setDoa.
     */
    public static final String TAG = "WakeupTopicUtil";

    public static void startIncrementWakeup(BusClient busClient) {
        if (busClient == null) {
            return;
        }
        // Increment wakeup uses path-style topics ("/increment_wakeup/start" here,
        // "/increment_wakeup/stop" in stopIncrementWakeup), while base wakeup uses dotted
        // local_wakeup topics. None of the four sends a payload.
        busClient.publish("/increment_wakeup/start");
    }

    public static void startWakeup(BusClient busClient) {
        if (busClient == null) {
            return;
        }
        busClient.publish("local_wakeup.start");
    }

    public static void stopWakeup(BusClient busClient) {
        if (busClient == null) {
            return;
        }
        busClient.publish("local_wakeup.stop");
    }

    public static void clearWordIncrementWakeup(BusClient busClient, String key) {
        if (busClient == null) {
            return;
        }
        // Sticky command; the key argument is sent under "type".
        busClient.publishSticky("command://sys.action.clear_word_increment_wakeup",
                StringUtils.map("type", key));
    }

    public static void publishOneshotCtrl(BusClient bb, String enableStatus) {
        if (bb == null) {
            return;
        }
        // Sticky publish; the status string is sent under "enableStatus" without validation.
        bb.publishSticky("oneshot.ctrl", StringUtils.map("enableStatus", enableStatus));
    }

    /**
     * 发布近场唤醒结果.
     */
    public static void publishNearWakeupResult(BusClient bb, String jsonStr) {
        if (bb == null) {
            return;
        }
        // The near-wakeup result string is forwarded raw, with no parsing or null substitution.
        bb.publish("sys.near_wakeup.result", jsonStr);
    }

    public static void publishNearWakeupUserInfo(BusClient bb, String jsonStr) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.nearwakeup.userinfo", jsonStr);
    }

    public static void publishWakeupRouter(BusClient bb, String str) {
        if (bb == null) {
            // One of only two methods that log a missing client before returning; every other
            // method here returns silently.
            BusLog.errorRaw(TAG, "publish_UPDATE_WAKEUP_ROUTER error: BusClient is null");
            return;
        }

        // The router string is sent under the key "type", not "router".
        bb.publish("update.wakeup.router",
                StringUtils.map("type", str));
    }

    public static void publishWakeupResult(BusClient bb, String json) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.wakeup.result", json);
    }

    /**
     * 发布本地唤醒状态
     *
     * @param state 唤醒状态
     */
    public static void publishWakeupState(BusClient bb, String state) {
        if (bb == null) {
            return;
        }
        bb.publish("local_wakeup.state", StringUtils.map("state", state));
    }

    /**
     * 发布vprint的识别结果.
     */
    public static void publishVprintResult(BusClient bb, String jsonstring) {
        if (bb == null) {
            return;
        }
        // The voiceprint result string goes out raw on a local_wakeup topic, not on the sys.vprint
        // topics.
        bb.publish("local_wakeup.vprint_result", jsonstring);
    }

    /**
     * 近场唤醒参数配置
     */
    public static void setNearWakeupParams(BusClient bb, String json) {
        if (bb == null) {
            return;
        }
        bb.publish("command://setNearWakeupParams", json);
    }

    /**
     * 发布唤醒 DOA 信息
     */
    public static void publishDoa(BusClient bb, final int doa, final String word, final String resultType) {
        if (bb == null) {
            return;
        }
        // doa is sent as a number, word under "wakeupWord" and resultType under "wakeupType"; for
        // example, publishDoa(bb, 90, "w", "major") gives
        // {"doa":90,"wakeupWord":"w","wakeupType":"major"}.
        bb.publish("sys.wakeup.doa",
                JsonUtil.newBuilder()
                        .put("doa", doa)
                        .put("wakeupWord", word)
                        .put("wakeupType", resultType)
                        .build());
    }

    /**
     * 是否捕获唤醒
     */
    public static void publishCatchWakeupResult(BusClient bb, boolean isCatchWkrt) {
        if (bb == null) {
            return;
        }
        bb.publish("catch.wakeup_result",
                JsonUtil.newBuilder()
                        .put("isCatchWkrt", isCatchWkrt)
                        .build());
    }

    /**
     * 通知更新本地唤醒词
     */
    public static void updateWakeupWords(BusClient bb) {
        if (bb == null) {
            return;
        }
        // The payload is an empty JSON object built from an empty builder, so the sticky topic
        // itself carries the notice.
        bb.publishSticky("update.ldm.wkup_words",
                JsonUtil.newBuilder().build());
    }

    public static void stopIncrementWakeup(BusClient busClient) {
        if (busClient == null) {
            return;
        }
        busClient.publish("/increment_wakeup/stop");
    }

    public static void publishVprintPcm(BusClient busClient, byte[] pcm) {
        if (busClient == null) {
            return;
        }
        // The PCM bytes are published with no metadata object, unlike uploadWakeup.
        busClient.publish("local_vprint.pcm", pcm);
    }

    public static void setWakeupWordStatus(BusClient busClient, String type, String status) {
        if (busClient == null) {
            return;
        }
        // Two sticky publishes carry the same pair: the base topic first, then its increment
        // wakeup variant. Each payload comes from a separate mapOf call, so both wakeup paths
        // receive the status.
        busClient.publishSticky("command://sys.action.setWakeupWordStatus",
                StringUtils.mapOf("wakeupWordType", type, "status", status));
        busClient.publishSticky("command://sys.action.setWakeupWordStatus_increment_wakeup",
                StringUtils.mapOf("wakeupWordType", type, "status", status));
    }

    /**
     * 上报唤醒的 pcm 数据
     */
    public static void uploadWakeup(BusClient bb, String resultType, String pcmSavePath, byte[] localWordPcm) {
        if (bb == null) {
            return;
        }
        // resultType goes under "input" and pcmSavePath under "output". The bytes travel as the
        // binary part of the three-argument publish, the same shape AsrppTopicUtil uses for its
        // PCM result.
        JSONObject data = StringUtils.mapOf("input", resultType, "output", pcmSavePath);
        bb.publish("upload.wakeup", localWordPcm, data);
    }

    /**
     * 本地唤醒结果
     */
    public static void publishLocalWakeupResult(BusClient bb, String json) {
        if (bb == null) {
            return;
        }

        bb.publish("local_wakeup.result", json);
    }

    public static void publishAecPcm(BusClient busClient, byte[] pcm) {
        if (busClient == null) {
            return;
        }
        busClient.publish("local_aec.pcm", pcm);
    }

    public static void setWakeupSwitch(BusClient bb, int wkupSwitch) {
        if (bb == null) {
            return;
        }
        // The integer switch value is sent under the key "mode".
        bb.publish("command://setWakeupSwitch",
                JsonUtil.newBuilder().put("mode", wkupSwitch).build());
    }

    /**
     * 设置波束角度
     * <p/>
     * "sys.action.uca.setDoa" 的 command
     */
    public static void setDoa(BusClient bb, String camName, int doaValue) {
        if (bb == null) {
            BusLog.errorRaw(TAG, "publishSetDoa error: BusClient is null");
            return;
        }

        // camName is sent under "type" and doaValue under "value"; for example, setDoa(bb, "cam",
        // 90) gives {"type":"cam","value":90}.
        JSONObject json = JsonUtil.newBuilder().put("type", camName).put("value", doaValue).build();
        bb.publish("command://sys.action.uca.setDoa", json);
    }

    /**
     * 开关近场模式
     * <p/>
     * "setEnableNearWakeup" 的 command
     */
    public static void setEnableNearWakeup(BusClient bb, boolean isEnable) {
        if (bb == null) {
            return;
        }

        // Payload is {"enable": isEnable}, published as a plain (non-sticky) command.
        JSONObject json = JsonUtil.newBuilder().put("enable", isEnable).build();

        bb.publish("command://setEnableNearWakeup",
                json);
    }

    /**
     * "sys.action.fdm.setMode" 的 command，设置 fdm 模式
     */
    public static void setFdmMode(BusClient bb, int mode) {
        if (bb == null) {
            return;
        }
        // The integer is sent under "mode" on the FDM command topic.
        JSONObject json = JsonUtil.newBuilder().put("mode", mode).build();
        bb.publish("command://sys.action.fdm.setMode", json);
    }

    /**
     * 通知更新 fixword
     */
    public static void updateFixword(BusClient bb, boolean isIncrement, JSONArray jsonArray, String fixTag) {
        if (bb == null) {
            return;
        }

        // isIncrement picks the topic: true sends to update_fixword_increment_wakeup, false to
        // update_fixword. A null jsonArray becomes an empty JSONArray, so wakeupWordData is a list
        // either way.
        bb.publishSticky(isIncrement ? "command://sys.action.update_fixword_increment_wakeup" : "command://sys.action.update_fixword",
                StringUtils.mapOf("wakeupWordData", jsonArray != null ? jsonArray : new JSONArray(), "type", fixTag));
    }

    public static void publishWakeupModuleEnable(BusClient bb, String moduleType, boolean enable) {
        if (bb == null) {
            return;
        }
        // Shares the agent.settings topic with publishWakeupSettings. This method sends a boolean
        // "enable" beside "module", the other a string "config", so subscribers tell them apart by
        // keys.
        bb.publishSticky("agent.settings",
                JsonUtil.newBuilder().put("module", moduleType).put("enable", enable).build());
    }

    /**
     * 通知更新 quickstart
     */
    public static void updateQuickstart(BusClient bb, JSONArray jsonArray, String quickTag) {
        if (bb == null) {
            return;
        }
        // Unlike fixword and cmdword, quickstart has no increment variant and always goes to a
        // single topic.
        bb.publishSticky("command://sys.action.update_quickstart",
                StringUtils.mapOf("wakeupWordData", jsonArray != null ? jsonArray : new JSONArray(), "type", quickTag));
    }

    public static void publishWakeupSettings(BusClient bb, String moduleType, String data) {
        if (bb == null) {
            return;
        }
        bb.publishSticky("agent.settings", StringUtils.mapOf("module", moduleType, "config", data));
    }

    /**
     * 开关 ASR 唤醒
     */
    public static void setAsrWakeupEnable(BusClient bb, boolean enable) {
        if (bb == null) {
            return;
        }
        // A plain publish, not sticky, unlike the word-list updates.
        bb.publish("asr.wakeup.ctrl", JsonUtil.newBuilder().put("enable", enable).build());
    }

    /**
     * 通知更新 mainword
     */
    public static void updateMainword(BusClient bb, JSONArray jsonArray, String mainTag) {
        if (bb == null) {
            return;
        }
        // Like quickstart, mainword has a single topic with no increment choice; a null array
        // becomes empty.
        bb.publishSticky("command://sys.action.update_mainword",
                StringUtils.mapOf("wakeupWordData", jsonArray != null ? jsonArray : new JSONArray(), "type", mainTag));
    }

    /**
     * 通知更新 cmdword
     */
    public static void updateCmdword(BusClient bb, boolean isIncrement, JSONArray jsonArray, String cmdTag) {
        if (bb == null) {
            return;
        }
        // Same topic choice as updateFixword: true selects update_cmdword_increment_wakeup, false
        // selects update_cmdword.
        bb.publishSticky(isIncrement ? "command://sys.action.update_cmdword_increment_wakeup" : "command://sys.action.update_cmdword",
                StringUtils.mapOf("wakeupWordData", jsonArray != null ? jsonArray : new JSONArray(), "type", cmdTag));
    }

    public static void setIncrementPriority(BusClient bb, boolean enable, String priority) {
        if (bb == null) {
            return;
        }

        // enable is sent under "priority_state" and priority under "priority_value", both with
        // underscores, unlike the camelCase keys elsewhere.
        bb.publish("increment_wakeup.priority.enable", JsonUtil.newBuilder()
                .put("priority_state", enable)
                .put("priority_value", priority)
                .build());
    }

    /**
     * 通知更新 wakeupword
     */
    public static void updateWakeupWord(BusClient bb, JSONArray jsonArray) {
        if (bb == null) {
            return;
        }
        // Uses map with a single entry rather than mapOf. There is no "type" key here, unlike the
        // other word-list updates.
        bb.publishSticky("command://sys.action.update_wakeupword", StringUtils.map("wakeupWordData", jsonArray != null ? jsonArray : new JSONArray()));
    }

    /**
     * 通知更新 rename signal
     */
    public static void renameWakeupWord(BusClient bb, JSONObject word) {
        if (bb == null) {
            return;
        }
        // Wraps a JSONObject, not a JSONArray, under the same wakeupWordData key; a null becomes
        // an empty object.
        bb.publishSticky("command://sys.action.rename", StringUtils.map("wakeupWordData", word != null ? word : new JSONObject()));
    }
}
