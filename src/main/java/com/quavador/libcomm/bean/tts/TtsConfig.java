/*
 * Holds TTS settings with a default for each optional field. Gson builds it through the no-arg
 * constructor, so a key missing from the JSON keeps its default.
 */
package com.quavador.libcomm.bean.tts;

/**
 * TTS settings: type local/cloud, speaker, its resources, speed, volume, style; read from the tts config by Gson.
 */
public class TtsConfig {
    /**
     * Defaults to "local", so a config without a type runs in local mode.
     */
    private String type = "local";
    private String voice;
    private String voiceId;
    private String voicePath;
    private String frontBinPath;
    private String dictPath;
    /**
     * Output format "mp3" by default, with mp3Quality "low" used for it.
     */
    private String audioType = "mp3";
    private String mp3Quality = "low";
    /**
     * 1.0 is the default speed; nothing here checks the range of speed or volume.
     */
    private float speed = 1.0f;
    /**
     * Default volume 50; a value from JSON is stored as given.
     */
    private int volume = 50;
    private String style;
    /**
     * Both switches default to on and stay on unless the JSON sets false.
     */
    private boolean optimization = true;
    private boolean useCache = true;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getFrontBinPath() {
        return frontBinPath;
    }

    public void setFrontBinPath(String frontBinPath) {
        this.frontBinPath = frontBinPath;
    }

    public String getDictPath() {
        return dictPath;
    }

    public void setDictPath(String dictPath) {
        this.dictPath = dictPath;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getMp3Quality() {
        return mp3Quality;
    }

    public void setMp3Quality(String mp3Quality) {
        this.mp3Quality = mp3Quality;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isOptimization() {
        return optimization;
    }

    public void setOptimization(boolean optimization) {
        this.optimization = optimization;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Exact and case-sensitive: "local" is local mode, while "cloud", "LOCAL" or null all count as
     * not local.
     */
    public boolean isLocalMode() {
        return "local".equals(type);
    }

    @Override
    public String toString() {
        // Lists every field unquoted, the three resource paths included.
        return "TtsConfig{" + "type=" + type + ", " + "voice=" + voice + ", " + "voiceId=" + voiceId + ", " + "voicePath=" + voicePath + ", " + "frontBinPath=" + frontBinPath + ", " + "dictPath=" + dictPath + ", " + "audioType=" + audioType + ", " + "mp3Quality=" + mp3Quality + ", " + "speed=" + speed + ", " + "volume=" + volume + ", " + "style=" + style + ", " + "optimization=" + optimization + ", " + "useCache=" + useCache + "}";
    }
}
