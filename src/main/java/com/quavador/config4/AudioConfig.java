/*
 * Holds audio capture settings (channel count, sample width, sample rate, audio type and buffer
 * capacity) and mirrors most of them into a JSON object that toString serializes. Each setter
 * writes both the field and its JSON key, so the two stay matched only when values go through
 * setters; assigning a public field directly leaves json unchanged, and bufferSize is never
 * written to json at all.
 */
package com.quavador.config4;

import com.quavador.lite.AISampleRate;
import com.quavador.audio.JsonUtils;

import org.json.JSONObject;

public class AudioConfig {

    public static final String TYPE_OGG="ogg";

    public static final String KEY_AUDIO="audio";

    public static final String KEY_SAMPLE_RATE = "sampleRate";

    public static final String KEY_CHANNEL = "channel";

    public static final String KEY_AUDIO_TYPE = "audioType";

    public static final String KEY_SAMPLE_BYTES = "sampleBytes";

    public static final int DEFAULT_SAMPLE_BYTES = 2;

    public JSONObject json=new JSONObject();

    public int channel = 1;

    public int sampleBytes = DEFAULT_SAMPLE_BYTES;

    public AISampleRate sampleRate;

    public String audioType = TYPE_OGG;
    /** 音频缓存,单位：次(取到一次音频获取到的音频数据) */
    public int bufferSize=100;

    /**
     * Defaults go through the setters so that json starts with all four keys: channel 1,
     * sampleBytes 2, audioType ogg and the 16K rate's value.
     */
    public AudioConfig() {
        setChannel(1);
        setAudioType(TYPE_OGG);
        setSampleBytes(DEFAULT_SAMPLE_BYTES);
        setSampleRate(AISampleRate.SAMPLE_RATE_16K);
    }

    private void setChannel(int channel) {
        this.channel=channel;
        JsonUtils.put(json, KEY_CHANNEL, channel);
    }

    private void setSampleBytes(int sampleBytes) {
        this.sampleBytes = sampleBytes;
        JsonUtils.put(json, KEY_SAMPLE_BYTES, sampleBytes);
    }

    @Override
    public String toString() {
        return getJson().toString();
    }

    /**
     * 采样率
     * @param sampleRate
     */
    public void setSampleRate(AISampleRate sampleRate){
        this.sampleRate=sampleRate;
        // Stores the enum's numeric value, not the enum itself, so sampleRate must be non-null
        // here.
        JsonUtils.put(json,KEY_SAMPLE_RATE,sampleRate.getValue());
    }

    public AISampleRate getSampleRate() {
        return sampleRate;
    }

    /**
     * 当前音频类型
     * @param audioTyp ogg,wav...
     */
    public void setAudioType(String audioTyp) {
        this.audioType = audioTyp;
        JsonUtils.put(json,KEY_AUDIO_TYPE,audioTyp);
    }

    /**
     * Returns the live object, so changes a caller makes to it appear in later toString output.
     */
    public JSONObject getJson(){
        return json;
    }

    /**
     * 设置音频队列的容量
     * @param cap 单位：次(取到一次音频获取到的音频数据)
     */
    public void setBufferSize(int cap){
        this.bufferSize=cap;
    }

    /**
     * 音频缓存队列大小
     */
    public int getBufferSize(){
        return this.bufferSize;
    }
}
