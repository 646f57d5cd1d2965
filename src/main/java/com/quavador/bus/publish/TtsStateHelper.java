/*
 * Each method packs its arguments into a JSON object with JsonUtil's builder and publishes it on
 * the given BusClient under one fixed topic, so the method called decides the topic. No method
 * checks the client, so a null client ends in a NullPointerException. Request topics and state
 * topics share this class. The overloaded publishState and its wrappers pick between
 * local_tts.state and tts.ctrl by argument count alone.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * TTS topic publishing: requests to the "local_tts" node (speak, shutup, command://sys.tts.set*)
 * and the node's state events (sys.tts.*, local_tts.state, tts.ctrl). Payload keys follow
 * libcomm.business.topic.Topic.
 */
public class TtsStateHelper {

    /**
     * type and priority travel as decimal strings, not numbers, and refText is sent under the key
     * ttsId; for example type 2 and priority 5 arrive as "2" and "5".
     */
    public static void publishSpeak(BusClient bb, String content, int type, String speaker, int priority, String refText) {
        bb.publish("speak", JsonUtil.newBuilder()
                .put("text", content)
                .put("type", String.valueOf(type))
                .put("speaker", speaker)
                .put("priority", String.valueOf(priority))
                .put("ttsId", refText)
                .build());
    }

    /**
     * The ttsId names the utterance to stop; publishShutupFromTts sends the same payload under a
     * different topic.
     */
    public static void publishShutup(BusClient bb, String ttsId) {
        bb.publish("shutup", JsonUtil.newBuilder().put("ttsId", ttsId).build());
    }

    /** The TTS node's answer to a shutup, heard by the player: "shutup_tts". */
    public static void publishShutupFromTts(BusClient bb, String ttsId) {
        bb.publish("shutup_tts", JsonUtil.newBuilder().put("ttsId", ttsId).build());
    }

    public static void publishSpeaker(BusClient bb, String speaker, String style) {
        bb.publish("command://sys.tts.setspeaker", JsonUtil.newBuilder().put("value", speaker).put("style", style).build());
    }

    /**
     * speed goes in as a JSON number, unlike the string-typed fields of publishSpeak; type is
     * passed through unchanged.
     */
    public static void publishSpeed(BusClient bb, String type, float speed) {
        bb.publish("command://sys.tts.setspeed", JsonUtil.newBuilder().put("type", type).put("value", speed).build());
    }

    public static void publishVolume(BusClient bb, String type, int volume) {
        bb.publish("command://sys.tts.setvolume", JsonUtil.newBuilder().put("type", type).put("value", volume).build());
    }

    public static void publishMode(BusClient bb, String mode) {
        bb.publish("command://sys.tts.setmode", JsonUtil.newBuilder().put("value", mode).build());
    }

    public static void updateStyleAction(BusClient bb, String style, String action) {
        bb.publish("command://sys.tts.setstyle", JsonUtil.newBuilder().put("style", style).put("action", action).build());
    }

    public static void publishTtsServer(BusClient bb, String server) {
        bb.publish("command://sys.tts.setserver", JsonUtil.newBuilder().put("tts_server", server).build());
    }

    public static void publishStreamType(BusClient bb, int streamType) {
        bb.publish("command://sys.tts.setstream", JsonUtil.newBuilder().put("streamType", streamType).build());
    }

    public static void publishUsage(BusClient bb, int contentType, int usage) {
        bb.publish("command://sys.tts.setusage", JsonUtil.newBuilder().put("contentType", contentType).put("usage", usage).build());
    }

    /**
     * data is sent as a JSON array when it parses as one, for example a text such as ["a","b"];
     * any text that makes JSONArray throw JSONException is sent as the plain string instead, so
     * subscribers must accept both shapes under value.
     */
    public static void publishCustomAudio(BusClient bb, String data) {
        try {
            bb.publish("command://sys.tts.setCustomAudio", JsonUtil.newBuilder().put("value", new JSONArray(data)).build());
        } catch (JSONException e) {
            bb.publish("command://sys.tts.setCustomAudio", JsonUtil.newBuilder().put("value", data).build());
        }
    }

    /** The node's state: "local_tts.state". */
    public static void publishState(BusClient bb, String state) {
        bb.publish("local_tts.state", JsonUtil.newBuilder().put("state", state).build());
    }

    /** External TTS control: "tts.ctrl" start or stop of one utterance. */
    public static void publishState(BusClient bb, String ctrl, String text, String ssml, String speakUrl, String ttsId) {
        bb.publish("tts.ctrl", JsonUtil.newBuilder()
                .put("ctrl", ctrl)
                .put("text", text)
                .put("ssml", ssml)
                .put("speakUrl", speakUrl)
                .put("ttsId", ttsId)
                .build());
    }

    /**
     * Same as the five-argument publishState, so it also publishes on tts.ctrl.
     */
    public static void publishTtsState(BusClient bb, String ctrl, String text, String ssml, String speakUrl, String ttsId) {
        publishState(bb, ctrl, text, ssml, speakUrl, ttsId);
    }

    public static void publishTtsMode(BusClient bb, String mode) {
        bb.publish("sys.tts.mode", JsonUtil.newBuilder().put("mode", mode).build());
    }

    public static void publishTtsReady(BusClient bb, String voiceId, String volume, String speed) {
        bb.publish("sys.tts.ready", JsonUtil.newBuilder().put("voiceId", voiceId).put("volume", volume).put("speed", speed).build());
    }

    public static void publishTtsStart(BusClient bb, String text, String ttsId) {
        bb.publish("sys.tts.begin", JsonUtil.newBuilder().put("text", text).put("ttsId", ttsId).build());
    }

    /**
     * status is a JSON number; text and ttsId use the same keys as sys.tts.begin, so a subscriber
     * can pair the two events by ttsId.
     */
    public static void publishTtsEnd(BusClient bb, String text, String ttsId, int status) {
        bb.publish("sys.tts.end", JsonUtil.newBuilder().put("text", text).put("ttsId", ttsId).put("status", status).build());
    }

    /**
     * errDetail is published under the key errDetial, so subscribers must read that exact
     * spelling.
     */
    public static void publishTtsError(BusClient bb, String text, String ttsId, String errId, String errMsg, String errDetail) {
        bb.publish("sys.tts.error", JsonUtil.newBuilder()
                .put("text", text)
                .put("ttsId", ttsId)
                .put("errId", errId)
                .put("errMsg", errMsg)
                .put("errDetial", errDetail)
                .build());
    }

    /** Synthesis gave no audio: "local_tts.state" failed. */
    public static void publishTtsFailed(BusClient bb) {
        // Goes through the one-argument publishState, so the topic is local_tts.state with state
        // "failed".
        publishState(bb, "failed");
    }

    public static void setProcessorPolicy(BusClient bb, String policy) {
        bb.publish("sys.processor.setPolicy", JsonUtil.newBuilder().put("policy", policy).build());
    }
}
