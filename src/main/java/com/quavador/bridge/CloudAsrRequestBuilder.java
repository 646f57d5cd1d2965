/*
 * Builds the JSON body for a cloud speech-recognition request. The constructor seeds a shared
 * CloudAsrReqBean from PlayerConfig properties. Each fluent setter then writes one field into a
 * nested part of that bean (ASR params, audio, TTS params, dispatch params, skill context or
 * response template) and returns this for chaining. toJson serializes whatever state the bean
 * holds at that moment. The usual order is create(), then setters that override the config
 * defaults, then toJson.
 */
package com.quavador.bridge;

import android.text.TextUtils;

import com.quavador.config.PlayerConfig;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.export.bean.CloudAsrReqBean;

/**
 * 云端识别请求JSON构建类
 */
public class CloudAsrRequestBuilder {
    public CloudAsrRequestBuilder() {
        // Runs after the request field initializer, so every default below writes into an
        // already-built bean; setters called later overwrite these values.
        applyDefaults();
    }

    /**
     * 获取云端识别请求JSON构建对象
     *
     * @return CloudAsrRequestBuilder
     */
    public static CloudAsrRequestBuilder create() {
        return new CloudAsrRequestBuilder();
    }

    private void applyDefaults() {
        // Defaults to on: only the exact text "false" disables realBack, so a missing property
        // (null) still yields true.
        setRealBack(!TextUtils.equals(PlayerConfig.getInstance().getProperty("ENABLE_REALBACK"), "false"));
        // Unlike realBack and widget, these flags are off unless isPropertyTrue reports the
        // property as set.
        setPunctuation(PlayerConfig.getInstance().isPropertyTrue("ENABLE_PUNCTUATION"));
        setToneEnable(PlayerConfig.getInstance().isPropertyTrue("ENABLE_TONE"));
        setConfidence(PlayerConfig.getInstance().isPropertyTrue("ENABLE_CONFIDENCE"));
        setNumberConvert(PlayerConfig.getInstance().isPropertyTrue("ENABLE_NUMBER_CONVERT"));
        setStreamUrl(PlayerConfig.getInstance().isPropertyTrue("ENABLE_STREAM_URL"));
        setEmotion(PlayerConfig.getInstance().isPropertyTrue("ENABLE_CLOUD_ASRPP"));
        // Same opt-out rule as realBack: widget stays enabled unless ENABLE_WIDGET is exactly
        // "false".
        setWidget(!TextUtils.equals("false", PlayerConfig.getInstance().getProperty("ENABLE_WIDGET")));
        setSimulateOneshot(PlayerConfig.getInstance().isPropertyTrue("ASR_SIMULATE_ONESHOT"));
        setAudioDetection(PlayerConfig.getInstance().isPropertyTrue("ENABLE_AUDIO_DETECTION"));
        // A missing or empty score leaves the bean's wakeup score untouched rather than writing an
        // empty string.
        String customWakeupScore = PlayerConfig.getInstance().getProperty("CUSTOM_WAKEUP_SCORE");
        if (!TextUtils.isEmpty(customWakeupScore)) {
            setWakeupScore(customWakeupScore);
        }
        boolean vadEnable = PlayerConfig.getInstance().isPropertyTrue("ENABLE_CLOUD_VAD2");
        // This writes enableCloudVAD, a separate field from the vadEnable that setVadEnable
        // controls.
        request.getAsrParams().setEnableCloudVAD(vadEnable);

        String vadPause = PlayerConfig.getInstance().getProperty("CLOUD_VAD_PAUSE_TIME");
        if (!TextUtils.isEmpty(vadPause)) {
            // Parsed as a plain decimal int, so "800" becomes 800. A non-numeric value such as
            // "0.8" throws NumberFormatException out of the constructor, which makes create()
            // fail.
            request.getAsrParams().setVadPauseTime(Integer.parseInt(vadPause));
        }
    }

    /**
     * 返回识别结果中是否携带置信度
     *
     * @param confidence boolean
     */
    public CloudAsrRequestBuilder setConfidence(boolean confidence) {
        request.getAsrParams().setEnableConfidence(confidence);
        return this;
    }

    /**
     * 识别结果数字转换开关
     *
     * @param numberConversion boolean
     */
    public CloudAsrRequestBuilder setNumberConvert(boolean numberConversion) {
        request.getAsrParams().setEnableNumberConvert(numberConversion);
        return this;
    }

    /**
     * 识别结果标点开关
     *
     * @param punction boolean
     */
    public CloudAsrRequestBuilder setPunctuation(boolean punction) {
        request.getAsrParams().setEnablePunctuation(punction);
        return this;
    }

    /**
     * 识别资源
     *
     * @param res String
     */
    public CloudAsrRequestBuilder setRes(String res) {
        request.getAsrParams().setRes(res);
        return this;
    }

    /**
     * 用来唯一区分一路请求会话
     *
     * @param sessionId String
     */
    public CloudAsrRequestBuilder setSessionId(String sessionId) {
        request.setSessionId(sessionId);
        return this;
    }

    /**
     * 设置realBack参数
     *
     * @param realBack boolean
     */
    public CloudAsrRequestBuilder setRealBack(boolean realBack) {
        request.getAsrParams().setRealBack(realBack);
        return this;
    }

    /**
     * 表示要使用的topic
     *
     * @param topic String
     */
    public CloudAsrRequestBuilder setTopic(String topic) {
        request.setTopic(topic);
        return this;
    }

    /**
     * 设置toneEnable参数
     *
     * @param toneEnable boolean
     */
    public CloudAsrRequestBuilder setToneEnable(boolean toneEnable) {
        request.getAsrParams().setToneEnable(toneEnable);
        return this;
    }

    /**
     * 是否开启vad
     *
     * @param vadEnable boolean
     */
    public CloudAsrRequestBuilder setVadEnable(boolean vadEnable) {
        request.getAsrParams().setVadEnable(vadEnable);
        return this;
    }

    /**
     * 是否返回widget
     *
     * @param widget boolean
     */
    public CloudAsrRequestBuilder setWidget(boolean widget) {
        // Widget is a response option under the template's dm section, not an ASR parameter.
        request.getResponseTemplate().getDm().setWidget(widget);
        return this;
    }

    /**
     * 设置AI类型
     *
     * @param aiType String
     */
    public CloudAsrRequestBuilder setAiType(String aiType) {
        request.setAiType(aiType);
        return this;
    }

    /**
     * 音频编码
     *
     * @param audioType String
     */
    public CloudAsrRequestBuilder setAudioType(String audioType) {
        request.getAudio().setAudioType(audioType);
        return this;
    }

    /**
     * 热词
     *
     * @param phrasehints String
     */
    public CloudAsrRequestBuilder setPhraseHints(String phrasehints) {
        request.getAsrParams().setPhraseHints(phrasehints);
        return this;
    }

    /**
     * 请求ID
     *
     * @param recordId String
     */
    public CloudAsrRequestBuilder setRecordId(String recordId) {
        request.setRecordId(recordId);
        return this;
    }

    /**
     * 设置是否返回tts的URL地址
     *
     * @param streamUrl boolean
     */
    public CloudAsrRequestBuilder setStreamUrl(boolean streamUrl) {
        // The stream-URL switch lives in the TTS params, so it affects the synthesized-speech part
        // of the response rather than recognition.
        request.getTtsParams().setEnableStreamURL(streamUrl);
        return this;
    }

    /**
     * 设置fullDuplexNear参数
     *
     * @param fullDuplexNear boolean
     */
    public CloudAsrRequestBuilder setFullDuplexNear(boolean fullDuplexNear) {
        // Written into the dispatch params, separate from the ASR params the other flags use.
        request.getDispatchParams().setFullDuplexNear(fullDuplexNear);
        return this;
    }

    /**
     * 设置云端技能ID，为空时不设置
     *
     * @param skillId String
     */
    public CloudAsrRequestBuilder setSkillId(String skillId) {
        // A null or empty id is ignored, so any skill id set earlier survives.
        if (!TextUtils.isEmpty(skillId)) {
            request.getContext().getSkill().setSkillId(skillId);
        }
        return this;
    }

    /**
     * 设置simulateOneshot参数
     *
     * @param simulateOneshot boolean
     */
    public CloudAsrRequestBuilder setSimulateOneshot(boolean simulateOneshot) {
        request.setSimulateOneshot(simulateOneshot);
        return this;
    }

    /**
     * 唤醒词
     *
     * @param customWakeupWord String
     */
    public CloudAsrRequestBuilder setWakeupWord(String customWakeupWord) {
        request.setWakeupWord(customWakeupWord);
        return this;
    }

    /**
     * 是否开启音频检测
     *
     * @param enable boolean
     */
    public CloudAsrRequestBuilder setAudioDetection(boolean enable) {
        request.getAsrParams().setEnableAudioDetection(enable);
        return this;
    }

    /**
     * 转换为json
     *
     * @return String json
     */
    public String toJson() {
        // Serializes the live bean, so calling toJson again after more setters reflects the new
        // values.
        return JsonHelper.getInstance().toJson(request);
    }

    /**
     * 唤醒词对应的唤醒得分，为空时不设置
     *
     * @param customWakeupScore String
     */
    public CloudAsrRequestBuilder setWakeupScore(String customWakeupScore) {
        // Null or empty input keeps whatever score applyDefaults took from CUSTOM_WAKEUP_SCORE.
        if (!TextUtils.isEmpty(customWakeupScore)) {
            request.getAsrParams().setCustomWakeupScore(customWakeupScore);
        }
        return this;
    }

    /**
     * 是否返回情绪信息
     *
     * @param enable boolean
     */
    public CloudAsrRequestBuilder setEmotion(boolean enable) {
        request.getAsrParams().setEnableEmotion(enable);
        return this;
    }

    /**
     * Public and mutable, so callers can edit the bean directly and bypass the setters; Java runs
     * this initializer before the constructor body despite its position.
     */
    public CloudAsrReqBean request = new CloudAsrReqBean();
}
