package com.quavador.libcomm.bean.tts;

/**
 * One "speak" request as the TTS node queues it (read from the request JSON by Gson).
 */
public class TtsReq {
    public String text;
    public String ttsId;
    public String type;
    public String priority;
    public String audiofocus;
    public String speakUrl;
    public String length;
    public String from;

    @Override
    public String toString() {
        return "TtsReq{text=" + text + ", ttsId=" + ttsId + ", type=" + type + ", priority=" + priority
                + ", audiofocus=" + audiofocus + ", speakUrl=" + speakUrl + ", from=" + from + "}";
    }
}
