package com.quavador.bus.publish;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * 本地对话(ldm)相关 Topic 发布工具类：识别文本、混合模式结果、错误和上报。
 *
 * <p>Every method returns without publishing when the client is null. The upload topics carry
 * {"input", "output"} as UploadNode reads them; upload.asr carries the audio first.</p>
 */
public class LdmEvents {

    /** Partial or final text of the local recogniser. */
    public static void publishSpeechText(BusClient bc, JSONObject text) {
        publish(bc, "asr.speech.text", text);
    }

    /** The final local recognition, tagged from "ldm". */
    public static void publishAsrText(BusClient bc, JSONObject text) {
        publish(bc, "asr.speech.result", text);
    }

    /** The raw local recogniser output. */
    public static void publishAsrResult(BusClient bc, JSONObject asrRet) {
        publish(bc, "asr.speech.text.original", asrRet);
    }

    /** In dm mix, the local text goes to the dms node first. */
    public static void publishVar(BusClient bc, JSONObject var) {
        publish(bc, "asr.speech.ldm_result", var);
    }

    /** The dms node's choice of the local text as the dialog's result. */
    public static void publishLdmResult(BusClient bc, JSONObject result) {
        publish(bc, "asr.speech.result", result);
    }

    /** The local text published when the mix timer ran out. */
    public static void publishFeedResult(BusClient bc, JSONObject result) {
        publish(bc, "asr.speech.result", result);
    }

    public static void publishMixError(BusClient bc, JSONObject error) {
        publish(bc, "dmmix.ldm_text.error", error);
    }

    public static void publishMixOutput(BusClient bc, JSONObject output) {
        publish(bc, "dmmix.ldm_feed.finish", output);
    }

    public static void publishError(BusClient bc, JSONObject error) {
        publish(bc, "sys.ldm.error", error);
    }

    public static void publishNluOutput(BusClient bc, JSONObject nlu) {
        publish(bc, "nlu.output", nlu);
    }

    public static void uploadAsr(BusClient bc, String input, String output, byte[] audio) {
        if (bc == null) {
            return;
        }
        bc.publish("upload.asr", audio, inputOutput(input, output));
    }

    public static void uploadNlu(BusClient bc, String input, String output) {
        publish(bc, "upload.nlu", inputOutput(input, output));
    }

    public static void uploadDm(BusClient bc, String input, String output) {
        publish(bc, "upload.dm", inputOutput(input, output));
    }

    public static void uploadEvent(BusClient bc, String input, String output) {
        publish(bc, "upload.event", inputOutput(input, output));
    }

    public static void uploadIntent(BusClient bc, String input, String output) {
        publish(bc, "upload.intent", inputOutput(input, output));
    }

    private static JSONObject inputOutput(String input, String output) {
        return StringUtils.pairs("input", input, "output", output).build();
    }

    private static void publish(BusClient bc, String topic, JSONObject data) {
        if (bc == null) {
            return;
        }
        bc.publish(topic, data != null ? data : new JSONObject());
    }
}
