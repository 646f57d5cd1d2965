/*
 * Turns system-level dialog, VAD, recorder, ASR, DM, player and network events into bus messages.
 * Each static method takes a BusClient and returns without publishing when it is null. Otherwise
 * it shapes its arguments into a payload and hands it to publish or publishSticky under a fixed
 * topic. No state is kept between calls. Payloads take one of four forms: no payload, a raw string
 * passed through unparsed, a JSON object built with JsonUtil or StringUtils helpers, or a
 * caller-supplied JSONObject with null replaced by an empty one. publishDialogEndReason is the
 * only method that reaches the bus through another method of the class.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统级别相关 Topic 发布工具类。
 *
 * <p>封装 {@code sys.*}、{@code upload.*} 和 {@code local.dialog.*} 系列 Topic
 * 的发布逻辑，包括 VAD、录音、ASR、DM、对话状态、网络类型等事件上报。</p>
 */
public class SysTopicUtil {

    /**
     * 发布对话结束事件，附带结束原因。
     *
     * <p>内部构造包含 reason 的 JSON 后委托 {@link #publishDialogEnd(BusClient, JSONObject)}。</p>
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param reason 对话结束原因
     */
    public static void publishDialogEndReason(BusClient bb, String reason) {
        // The client check runs before the payload is built, so no JSON is made when the client is
        // missing. publishDialogEnd repeats the check, so the delegated path stays guarded on its
        // own.
        if (bb == null) {
            return;
        }
        // Example: reason "timeout" becomes {"reason":"timeout"}. It reaches sys.dialog.end
        // unchanged, because publishDialogEnd only substitutes an empty object when data is null.
        JSONObject data = JsonUtil.newBuilder().put("reason", reason).build();
        publishDialogEnd(bb, data);
    }

    /**
     * 发布对话开始事件。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param data 对话开始附带数据，为 {@code null} 时使用空 JSON
     */
    public static void publishDialogStart(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        // A null data is replaced by a fresh empty JSONObject, so this method never hands publish
        // a null payload.
        bb.publish("sys.dialog.start", data != null ? data : new JSONObject());
    }

    /**
     * 发布当前网络类型（粘性消息）。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param json 网络类型信息
     */
    public static void publishNetworkType(BusClient bb, JSONObject json) {
        if (bb == null) {
            return;
        }
        // Uses publishSticky rather than publish, unlike the dialog events. A null json is sent as
        // an empty object.
        bb.publishSticky("sys.network.type", json != null ? json : new JSONObject());
    }

    /**
     * 发布录音发生错误。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     */
    public static void publishRecorderError(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.recorder.error");
    }

    /**
     * 发布上传结果。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param jsonStr 上传结果 JSON 字符串
     */
    public static void publishUploadResult(BusClient bb, String jsonStr) {
        if (bb == null) {
            return;
        }
        // The string is forwarded as is, without being parsed into JSON, so its format is whatever
        // the caller produced.
        bb.publish("sys.upload.result", jsonStr);
    }

    /**
     * 发布硬件信息（粘性消息）。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     */
    public static void publishHardwareInfo(BusClient bb, String json) {
        if (bb == null) {
            return;
        }
        // Sticky like the network type. The string goes through unparsed, and a null is not
        // replaced.
        bb.publishSticky("upload.hardware.info", json);
    }

    /**
     * 发布当前通话状态
     */
    public static void publishCallState(BusClient bb, String status) {
        if (bb == null) {
            return;
        }
        // The argument named status travels under the key "state", so subscribers must read
        // "state", not "status".
        bb.publish("sys.call.state", StringUtils.map("state", status));
    }

    /**
     * 发布当前全双工模式
     */
    public static void publishDuplexMode(BusClient bb, String mode) {
        if (bb == null) {
            return;
        }
        // The mode is sent under the key "duplexMode", not "mode".
        bb.publish("sys.duplex.mode", StringUtils.map("duplexMode", mode));
    }

    /**
     * 发布全双工流程指令
     */
    public static void publishFullduplexCommand(BusClient bb, String command) {
        if (bb == null) {
            return;
        }
        // The command goes out as a bare string, with no wrapping JSON object.
        bb.publish("sys.fullduplex.command", command);
    }

    /**
     * 设置报文处理机制
     */
    public static void setProcessorPolicy(BusClient bb, String policy) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.processor.setPolicy", StringUtils.map("policy", policy));
    }

    /**
     * 发送 shadow 超时
     */
    public static void publishShadowTimeout(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.shadow.timeout");
    }

    /**
     * 发送 vad 结束事件
     */
    public static void publishVadEnd(BusClient bb, String offset) {
        if (bb == null) {
            return;
        }
        // The offset is sent as a string under "offset". Nothing here checks or converts it.
        bb.publish("sys.vad.end", StringUtils.map("offset", offset));
    }

    /**
     * 发布 VAD 信号错误
     */
    public static void publishVadSignalError(BusClient bb, String error) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.vad_signal_error", StringUtils.map("error", error));
    }

    /**
     * 发布对话状态变更
     */
    public static void publishDialogState(BusClient bb, String state) {
        if (bb == null) {
            return;
        }
        // The state is published as a bare string, unlike publishLocalDialogState, which puts it
        // inside a JSON object on a different topic.
        bb.publish("sys.dialog.state", state);
    }

    /**
     * 发布录音开始事件
     */
    public static void publishRecorderBegin(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.recorder.begin");
    }

    /**
     * 发布 DM 结果
     */
    public static void publishDmResult(BusClient bb, String semantic) {
        if (bb == null) {
            return;
        }
        // The semantic result is passed through as a raw string, with no null substitution.
        bb.publish("sys.dm.result", semantic);
    }

    /**
     * 发布对话结束事件
     */
    public static void publishDialogEnd(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.dialog.end", data != null ? data : new JSONObject());
    }

    /**
     * The payload is {"startSkill": flag}; for example, false gives {"startSkill":false}.
     */
    public static void publishStartSkillDm(BusClient bb, boolean isStartSkillDm) {
        if (bb == null) {
            return;
        }
        JSONObject data = JsonUtil.newBuilder().put("startSkill", isStartSkillDm).build();
        bb.publish("sys.dialog.startSkillDm", data);
    }

    /**
     * 发布云端 Oneshot 二轮识别配置
     */
    public static void publishCloudOneshotSecondRound(BusClient bb, JSONObject data) {
        if (bb == null) {
            return;
        }
        JSONObject oneshotCfg = data != null ? data : new JSONObject();
        // The caller's config is nested, not merged, and enable is true on every call. Example:
        // data {"a":1} gives {"enable":true,"oneshotWakeupCfg":{"a":1}}, and a null data gives
        // {"enable":true,"oneshotWakeupCfg":{}}.
        JSONObject dataJson = JsonUtil.newBuilder().put("enable", true).put("oneshotWakeupCfg", oneshotCfg).build();
        bb.publish("sys.cloud_oneshot.second_round", dataJson);
    }

    /**
     * 发送资源更新事件
     */
    public static void publishResourceUpdated(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.resource.updated");
    }

    /**
     * 发送 vad 超时事件
     */
    public static void publishVadTimeout(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.vad.timeout");
    }

    /**
     * 发布 oneshot 唤醒事件
     */
    public static void publishWakeupOneshot(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.wakeup.oneshot");
    }

    /**
     * 发送 vad 开始事件
     */
    public static void publishVadBegin(BusClient bb, String offset, boolean need_oneshot) {
        if (bb == null) {
            return;
        }
        // The parameter need_oneshot is sent under the key "needOneshot", and offset is sent as
        // given.
        bb.publish("sys.vad.begin",
                JsonUtil.newBuilder()
                        .put("offset", offset)
                        .put("needOneshot", need_oneshot)
                        .build());
    }

    /**
     * Same {"endSkill": flag} shape as publishEndSkillDm but on sys.dialog.prepareEndSkillDm, so
     * only the topic tells the two apart.
     */
    public static void publishPrepareEndSkillDm(BusClient bb, boolean isEndSkill) {
        if (bb == null) {
            return;
        }
        JSONObject json = JsonUtil.newBuilder().put("endSkill", isEndSkill).build();
        bb.publish("sys.dialog.prepareEndSkillDm", json);
    }

    /**
     * 发送播放器错误事件
     */
    public static void publishPlayerError(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.player.error");
    }

    /**
     * 通知本地对话状态
     *
     * @param data  可为空值
     */
    public static void publishLocalDialogState(BusClient bb, String state, JSONObject data) {
        if (bb == null) {
            return;
        }

        try {
            if (data == null) {
                data = new JSONObject();
            }

            // The key is written into the caller's own object. A passed-in data is therefore
            // changed in place, keeps "state" after the call, and loses any earlier "state" value.
            data.put("state", state);

            bb.publish("local.dialog.state", data);
        } catch (JSONException e) {
            // If put throws JSONException, the exception is printed and nothing is published for
            // this call.
            AIJavaException.printException(e);
        }
    }

    public static void publishDialogContinue(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.dialog.continue");
    }

    public static void publishRecorderEnd(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.recorder.end");
    }

    /**
     * 发布 ASR 结束事件
     */
    public static void publishAsrEnd(BusClient bb) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.asr.end");
    }

    /**
     * 发布 bc 连接错误
     */
    public static void publishBcConnectError(BusClient bb, JSONObject errInfo) {
        if (bb == null) {
            return;
        }
        bb.publish("sys.bc_connect.error", errInfo != null ? errInfo : new JSONObject());
    }

    /**
     * 发布对话错误
     *
     * @param error 错误对象
     * @param input 对应的输入
     */
    public static void publishDialogError(BusClient bb, JSONObject error, JSONObject input) {
        if (bb == null) {
            return;
        }
        // Each missing object is replaced separately, so a null input with a real error still
        // sends the error plus an empty input.
        bb.publish("sys.dialog.error",
                StringUtils.mapOf("error", error != null ? error : new JSONObject(),
                        "input", input != null ? input : new JSONObject()));
    }

    /**
     * 发送 dm 错误事件
     */
    public static void publishDmError(BusClient bb, String errId, String errMsg) {
        if (bb == null) {
            return;
        }
        // Unlike publishDialogError, errId and errMsg are handed to mapOf without any null
        // substitution.
        bb.publish("sys.dm.error", StringUtils.mapOf("errId", errId, "errMsg", errMsg));
    }

    /**
     * Mirrors publishPrepareEndSkillDm with the same {"endSkill": flag} payload; only the topic,
     * sys.dialog.endSkillDm, differs.
     */
    public static void publishEndSkillDm(BusClient bb, boolean isEndSkill) {
        if (bb == null) {
            return;
        }
        JSONObject json = JsonUtil.newBuilder().put("endSkill", isEndSkill).build();
        bb.publish("sys.dialog.endSkillDm", json);
    }
}
