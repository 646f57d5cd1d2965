package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ASR 相关 Topic 发布工具类。
 *
 * <p>封装 {@code asr.*}、{@code dm.*}、{@code dms.*}、{@code gram.*}、
 * {@code skill.settings.*}、{@code system.settings.*} 等系列 Topic 的发布逻辑，
 * 覆盖语音识别和对话管理链路。</p>
 */
public class AsrTopicUtil {

    public static void setCoreAsrResource(BusClient bb, JSONObject json) {
        if (bb == null) {
            return;
        }
        // A null json becomes an empty JSON object.
        bb.publish("command://DUI.Core.ASR.SetResource",
                json != null ? json : new JSONObject());

    }

    /**
     * 同步 DM 上下文。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param data DM 上下文数据
     */
    public static void syncDmContext(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        // The context is wrapped under "data". dm.output, in contrast, sends its object directly.
        bb.publish("dm.context.sync", StringUtils.map("data", data != null ? data : new JSONObject()));
    }

    public static void publishDmOutput(BusClient bb, JSONObject output) {
        if (bb == null) {
            return;
        }
        // A null output becomes an empty JSON object.
        bb.publish("dm.output", output != null ? output : new JSONObject());
    }

    public static void publishGramGenerateFinish(BusClient bb, JSONObject result) {
        if (bb == null) {
            return;
        }
        bb.publish("gram.generate.finish", result != null ? result : new JSONObject());
    }

    public static void publishSkillSettingsResult(BusClient bb, JSONObject result) {
        if (bb == null) {
            return;
        }
        bb.publish("skill.settings.result", result != null ? result : new JSONObject());
    }

    public static void publishSystemSettingsResult(BusClient bb, JSONObject result) {
        if (bb == null) {
            return;
        }
        bb.publish("system.settings.result", result != null ? result : new JSONObject());
    }

    /**
     * 动态设置 ASR 参数。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param json ASR 参数 JSON
     */
    public static void setDmsAsrParams(BusClient bb, JSONObject json) {
        if (bb == null) {
            return;
        }
        // json is published as given. This is the only JSON method here with no null substitution.
        bb.publish("dms.set.asr_params", json);
    }

    public static void publishLocalGram(BusClient bb, JSONObject result) {
        if (bb == null) {
            return;
        }
        // Publishes a "local_update" topic even though the method is in this class; null becomes
        // empty.
        bb.publish("local_update.gram", result != null ? result : new JSONObject());
    }

    public static void publishSystemSettings(BusClient bb, JSONArray context, String reqId, String option) {
        if (bb == null) {
            return;
        }
        // context, reqId and option are passed without null checks.
        bb.publish("system.settings", StringUtils.map("context", context, "reqId", reqId)
                .put("option", option)
                .build());
    }

    /**
     * 更新 DMS 策略。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param policy 策略值
     */
    public static void updateDmsPolicy(BusClient bb, int policy) {
        if (bb == null) {
            return;
        }
        // The policy int is sent under "policy".
        bb.publish("update.dms.policy",
                JsonUtil.newBuilder().put("policy", policy).build());
    }

    /**
     * 上传 phrase hints 数据
     */
    public static void uploadPhraseHints(BusClient bb, String data) {
        if (bb == null) {
            return;
        }
        // The data string goes under "data".
        bb.publish("upload.phrasehints", StringUtils.map("data", data));
    }

    /**
     * 同步技能设置
     */
    public static void publishSkillSettings(BusClient bb, JSONArray context, String reqId, String skillId, String option) {
        if (bb == null) {
            return;
        }
        // Same shape as publishSystemSettings plus a "skillId" key.
        bb.publish("skill.settings", StringUtils.map("context", context, "reqId", reqId)
                .put("skillId", skillId)
                .put("option", option)
                .build());
    }

    /**
     * 更新 DMS ASR 模型
     */
    public static void updateDmsAsrModel(BusClient bb, String model) {
        if (bb == null) {
            return;
        }
        // Sticky publish.
        bb.publishSticky("dms.asrModel.update", StringUtils.map("model", model));
    }

    /**
     * 发布 ASR 开始事件
     */
    public static void startAsr(BusClient bb) {
        if (bb == null) {
            return;
        }
        // Uses the "sys.asr.begin" topic; SysTopicUtil.publishAsrEnd sends the matching end.
        bb.publish("sys.asr.begin");
    }

    /**
     * ASR 资源设置命令。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param data 资源设置参数 JSON 对象
     */
    public static void setAsrResourceCommand(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        bb.publish("command://dui.asr.resource.set", data != null ? data : new JSONObject());
    }

    /**
     * 取消录音流。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     */
    public static void cancelRecorderStream(BusClient bb) {
        if (bb == null) {
            return;
        }
        // Published with no payload.
        bb.publish("recorder.stream.cancel");
    }

    /**
     * 发布 DMS 状态
     */
    public static void publishDmsState(BusClient bb, String state) {
        if (bb == null) {
            return;
        }
        // The state goes under "state".
        bb.publish("dms.state", StringUtils.map("state", state));
    }

    public static void publishDmsCtrl(BusClient bb, String action, JSONObject data) {
        if (bb == null) {
            return;
        }
        // A null data becomes an empty object; action is not checked.
        bb.publish("dms.ctrl", StringUtils.mapOf("action", action, "data", data != null ? data : new JSONObject()));
    }

    /**
     * 发布 ASR 控制指令。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param data ASR 控制参数 JSON 对象
     */
    public static void publishAsrCtrl(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        // A null data object becomes an empty JSON object.
        bb.publish("asr.ctrl", data != null ? data : new JSONObject());
    }

    public static void publishAsrVolume(BusClient bb, int volume) {
        if (bb == null) {
            return;
        }
        // The volume is sent unchanged as an int.
        bb.publish("asr.volume", JsonUtil.newBuilder().put("volume", volume).build());
    }

    /**
     * 发送语法生成失败事件
     */
    public static void publishGramGenerateError(BusClient bb) {
        if (bb == null) {
            return;
        }
        // Published with no payload.
        bb.publish("gram.generate.error");
    }

    /**
     * 推送标点模型开启与否的广播
     */
    public static void updatePunctuationEnable(BusClient bb, boolean enable) {
        if (bb == null) {
            return;
        }
        // Sticky publish; the flag is a boolean under "enable".
        bb.publishSticky("asr.enablePunctuation.update", JsonUtil.newBuilder().put("enable", enable).build());
    }

    /**
     * 发布 cdm 错误。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param errId 错误码
     * @param errMsg 错误信息
     */
    public static void publishCdmError(BusClient bb, String errId, String errMsg) {
        if (bb == null) {
            return;
        }
        // Same payload shape as SysTopicUtil.publishDmError.
        bb.publish("cdm.error", StringUtils.mapOf("errId", errId, "errMsg", errMsg));
    }
}
