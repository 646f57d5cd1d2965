/*
 * Drives a cloud synthesis engine and turns what it returns into PCM for the shared TtsCore
 * callback. start checks the request, then either gives text or SSML to the engine or downloads a
 * ready audio URL over HTTP. Both sources feed the same CloudTtsListener, which copies each buffer
 * and sends it to decodeMp3 or straight to sendChunked, depending on the configured audio type.
 * All audio passes through pcmSplitter, and an empty buffer marks a boundary: whatever the
 * splitter returns for it is sent first, then the empty marker. init must run before start, and
 * the stopped flag gates all delivery.
 */
package com.quavador.R;

import android.text.TextUtils;

import com.quavador.audio2.ByteCacheBuffer;
import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.codec.Mp3Decoder;
import com.quavador.common.LogTags;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.http.HttpClient;
import com.quavador.http.ResponseCallback2;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTtsCore extends TtsCore {
    public static final String TAG = LogTags.ttsTag("CloudTtsCore");
    public ITtsEngine engine;
    public Mp3Decoder mp3Decoder;
    /**
     * Reset at the top of every start call, including a call that is only queued because init has
     * not finished.
     */
    public ByteCacheBuffer pcmSplitter = new ByteCacheBuffer(3200);
    /**
     * Holds the last request that passed validation; toJsonParams reads it, while a queued or
     * rejected request leaves it unchanged.
     */
    public CloudRequest request = new CloudRequest();
    public UrlSpeaker urlSpeaker = new UrlSpeaker();
    /**
     * One listener receives both engine output and URL download data, so both sources share the
     * stopped check and the mp3 or PCM routing.
     */
    public ITtsEngine.ITtsCb ttsCallback = new CloudTtsListener(this);

    public CloudTtsCore() {
        this.engine = EngineFactory.createCloudTtsEngine();
    }

    public void setServer(String server) {
        this.server = server;
        this.engine.setServer(server);
    }

    private static class CloudRequest {
        public String text;
        public String url;
        public String textType;

        public CloudRequest() {
        }

        /**
         * textType becomes ssml whenever an SSML string is present, even if plain text is also
         * given; only the text is stored here, not the SSML content.
         */
        public void setText(String text, String ssml) {
            this.text = text;
            this.textType = "text";
            if (!TextUtils.isEmpty(ssml)) {
                this.textType = "ssml";
            }
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void init(TtsConfig config, PcmCallback callback) {
        // The base init stores config and callback before the engine is given the listener that
        // reads them.
        super.init(config, callback);
        this.engine.init(config, this.ttsCallback);
        // The decoder exists only for mp3 output; for other types mp3Decoder stays null and
        // buffers go to sendChunked unchanged.
        if (config.getAudioType().equals("mp3")) {
            this.mp3Decoder = new Mp3Decoder();
        }
        setDebugPath("dds_tts", "cloudTts");
    }

    /**
     * Returns 1 when the request is queued until init completes, and 0 once synthesis or a URL
     * download has started. It returns -1 for an empty request, symbol-only text or a missing
     * device name; the last two cases also send a marker to the callback.
     */
    public int start(String text, String ssml, String speakUrl) {
        this.pcmSplitter.reset();
        StringUtils.appendAndLog(new StringBuilder().append("start text = ").append(text).append(", ssml = ").append(ssml).append(", speakUrl = "), speakUrl, TAG);
        if (super.start(text, ssml, speakUrl) == -1) {
            BusLog.info(TAG, "now is not init success, wait init success...");
            return 1;
        }
        // Cleared before the early-exit markers below are sent, since deliverPcm drops everything
        // while stopped is true.
        this.stopped = false;
        if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(ssml) || !TextUtils.isEmpty(speakUrl)) {
            // Example: text "?!" has no letter, digit or CJK character, so one empty final chunk
            // with errId 0 ends the request without calling the engine. The check is skipped when
            // only SSML or a URL is given.
            if (!TextUtils.isEmpty(text) && isSpecialText(text)) {
                sendChunked(0, "".getBytes(), null, true);
                BusLog.errorRaw(TAG, "text is special character only, return");
                return -1;
            }
            startDebugFiles();
            if (this.mp3Decoder != null) {
                this.mp3Decoder.reset();
            }
            if (TextUtils.isEmpty(AuthProxy.getInstance().getDeviceName())) {
                // Rejected with error 71106 and an empty, non-final chunk.
                sendChunked(71106, "".getBytes(), null, false);
                BusLog.errorRaw(TAG, "deviceName is nil, return");
                return -1;
            }
            this.request.setText(text, ssml);
            this.request.setUrl(speakUrl);
            // A URL is used only when present; otherwise text and SSML go to the engine. Both
            // paths return 0 before any audio arrives.
            if (TextUtils.isEmpty(speakUrl)) {
                this.engine.start(text, ssml, speakUrl);
                return 0;
            }
            this.urlSpeaker.speakUrl(speakUrl);
            return 0;
        }
        BusLog.errorRaw(TAG, "CTTS.ERROR, error: no text");
        return -1;
    }

    public void stop() {
        BusLog.debug(TAG, "tts stop");
        this.engine.stop();
        // The interrupt marker goes out before stopped is set, because deliverPcm discards
        // everything once stopped is true; swapping these lines would silence it.
        deliverPcm(0, "".getBytes(), "interrupt", null, false);
        this.stopped = true;
    }

    public void resetConfig(TtsConfig ttsConfig) {
        BusLog.debug(TAG, StringUtils.startMessage("resetConfig ttsConfig = ").append(ttsConfig.toString()).toString());
        this.config = ttsConfig;
        this.engine.resetConfig(ttsConfig);
    }

    public void release() {
        BusLog.debug(TAG, "release kernel...");
        // Set first, so engine buffers that arrive later are dropped by the listener.
        this.stopped = true;
        if (this.engine != null) {
            this.engine.release();
        }
    }

    /**
     * Each chunk goes to sendAudio and then to the callback tagged result.bin; audioId travels in
     * the callback's error argument.
     */
    private void sendPcm(int errId, byte[] pcm, String audioId, boolean isLast) {
        BusLog.verbose(TAG, StringUtils.startMessage("sendPcm size = ").append(pcm.length).toString());
        sendAudio(pcm);
        deliverPcm(errId, pcm, "result.bin", audioId, isLast);
    }

    private void sendBytes(byte[] bytes, int length) {
        sendChunked(0, bytes, "", false);
    }

    // True when the text has no letters, digits or CJK characters.
    private boolean isSpecialText(String text) {
        // Example: "123" contains a digit, so this returns false; "--" has no match and returns
        // true. The range 一 to 龥 covers the common CJK ideographs, and the pattern is compiled on
        // every call.
        return !Pattern.compile("[a-zA-Z0-9]|[一-龥]").matcher(text).find();
    }

    /**
     * Non-empty input is fed to pcmSplitter, and only the arrays it returns are sent, each with no
     * audioId and isLast false. Empty input is a boundary: the splitter is fed the empty array,
     * and its output is sent first. Then the empty array itself goes out with the caller's errId,
     * audioId and isLast, so the end or error marker follows the last audio.
     */
    private void sendChunked(int errId, byte[] pcm, String audioId, boolean isLast) {
        if (pcm.length > 0) {
            List<byte[]> remains = this.pcmSplitter.feed(pcm);
            if (remains.size() > 0) {
                for (byte[] p : remains) {
                    if (p != null) {
                        sendPcm(errId, p, null, false);
                    }
                }
            }
        } else {
            List<byte[]> remains = this.pcmSplitter.feed(pcm);
            if (remains.size() > 0) {
                for (byte[] p : remains) {
                    if (p != null) {
                        sendPcm(errId, p, null, false);
                    }
                }
            }
            sendPcm(errId, pcm, audioId, isLast);
        }
    }

    /**
     * Traces: a non-empty chunk that decodes to nothing sends nothing, and a non-empty chunk with
     * PCM sends that PCM. An empty chunk is the end: any remaining decoded PCM is sent, and
     * exactly one empty array then reaches sendChunked. length is only logged.
     */
    private void decodeMp3(byte[] mp3, int length) {
        BusLog.verbose(TAG, "mp3 byte = " + length);
        byte[] pcm = this.mp3Decoder.decode(mp3);
        if (mp3.length == 0 || pcm.length != 0) {
            BusLog.verbose(TAG, StringUtils.startMessage("mp3Decoder pcm = ").append(pcm.length).toString());
            sendChunked(0, pcm, "", false);
            if (mp3.length == 0 && pcm.length != 0) {
                sendChunked(0, mp3, "", false);
            }
        }
    }

    public class UrlSpeaker {
        public UrlSpeaker() {
        }

        public void speakUrl(String speakUrl) {
            BusLog.debug(CloudTtsCore.TAG, "start by speakUrl, url = " + speakUrl);
            // The response body goes into ttsCallback, the same listener as engine output, so
            // downloaded audio is decoded or split by the configured audio type.
            HttpClient.getInstance().getAsync(speakUrl, null, new UrlCallback());
        }

        private class UrlCallback implements ResponseCallback2 {
            public UrlCallback() {
            }

            public void onData(byte[] data, int length) {
                try {
                    BusLog.verbose(CloudTtsCore.TAG, new StringBuilder().append("onSuccess by speakUrl, size = ").append(length).toString());
                    // Exceptions are posted rather than thrown back into the HTTP client.
                    if (CloudTtsCore.getTtsCallback(CloudTtsCore.this) != null) {
                        CloudTtsCore.getTtsCallback(CloudTtsCore.this).onBufferReceived(data, length);
                    }
                } catch (Exception e) {
                    AIJavaException.postException(e);
                }
            }

            public void onError(int errorCode, String errorInfo) {
                try {
                    BusLog.warn(CloudTtsCore.TAG, new StringBuilder().append("onError by speakUrl, code = ").append(errorCode).append(", msg = ").append(errorInfo).toString());
                    if (CloudTtsCore.getTtsCallback(CloudTtsCore.this) != null) {
                        // Every download failure reaches the listener as error 70911 with a fixed
                        // network-error message; the HTTP code and text are only logged.
                        CloudTtsCore.getTtsCallback(CloudTtsCore.this).onError(70911, "网络错误");
                    }
                } catch (Exception e) {
                    AIJavaException.postException(e);
                }
            }

            public boolean intercept(Map<String, Object> map) {
                return false;
            }
        }
    }

    /**
     * These static bridges let CloudTtsListener reach the private decode and send paths.
     */
    public static void feedMp3(CloudTtsCore core, byte[] mp3, int length) {
        core.decodeMp3(mp3, length);
    }

    public static void feedPcm(CloudTtsCore core, byte[] pcm, int length) {
        core.sendChunked(0, pcm, "", false);
    }

    public static ITtsEngine.ITtsCb getTtsCallback(CloudTtsCore core) {
        return core.ttsCallback;
    }

    public static void forwardPcm(CloudTtsCore core, int errId, byte[] pcm, String info, boolean eos) {
        core.sendPcm(errId, pcm, info, eos);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Mixes the last accepted request with the current config, which resetConfig may have
     * replaced; speed is written as a string. If a JSONException occurs, the keys added before it
     * are still returned.
     */
    public String toJsonParams() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", "cloud_tts");
            data.put("url", this.request.url);
            data.put("text", this.request.text);
            data.put("textType", this.request.textType);
            data.put("voiceId", this.config.getVoice());
            data.put("speed", this.config.getSpeed() + "");
            data.put("volume", this.config.getVolume());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return data.toString();
    }
}
