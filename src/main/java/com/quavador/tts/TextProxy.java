/*
 * Queues text-to-speech requests and plays them one at a time on the bus. A request comes in
 * through speak(), waits in a FIFO queue and becomes `current` when started. Audio comes either
 * from custom audio bytes matched to the text, sent in one pass, or from the engine via
 * startSpeak(), which later delivers chunks through onTtsCallback(). Each chunk goes through
 * sendPcm(), which may prefix silence, to publishPcm(). An empty chunk ends the request, publishes
 * the end and cost data, clears `current`, and starts the next queued request. Errors are
 * published with a code-to-message table and uploaded with engine diagnostics.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus.publish.UploadPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.ByteArrayUtils;
import com.quavador.json.JsonHelper;
import com.quavador.libcomm.bean.tts.TtsReq;
import com.quavador.local.CostTimeTracker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextProxy {
    public final String tag = LogTags.ttsTag("TextProxy");

    public TtsNode.StateListener ttsListener;
    public CustomAudioManager customTts;
    public TtsProxy dumper;
    public BusClient bus;
    /**
     * FIFO of waiting requests. speak() appends at the tail, startPlayback() polls the head and
     * stop() empties it.
     */
    public LinkedList<TtsReq> pendingReqs;
    /**
     * Non-null from startRequest() until endRequest(). speak() only queues while it is set, and
     * publishPcm, emitError and onTtsCallback do nothing without it.
     */
    public TtsReq current;
    public ErrorReporter errorReporter;
    public TtsCostTracker profiler;
    /**
     * Set on each startRequest() and cleared once the silence prefix is sent or the request ends,
     * so at most one prefix goes out per request.
     */
    public boolean needHeadWav;

    public TextProxy(TtsProxy mDumper, BusClient mBus, TtsNode.StateListener ttsListener) {
        pendingReqs = new LinkedList<>();

        customTts = new CustomAudioManager();
        this.errorReporter = new ErrorReporter();
        this.profiler = new TtsCostTracker();
        this.dumper = mDumper;
        this.bus = mBus;
        this.ttsListener = ttsListener;
        needHeadWav = false;
    }


    /**
     * Caller must ensure the queue is non-empty, as playNext() and speak() do.
     */
    private void startPlayback() {
        BusLog.debug(tag, "realStart...");
        ttsListener.onUpdateState("update_state", "busy");
        profiler.setEngine(dumper.getConfig().getType());

        TtsReq req = pendingReqs.pollFirst();
        if (req == null) {
            BusLog.errorRaw(tag, "Never Happened, ttsReq is null");
            return;
        }

        // The request is started even on this path so that `current` is set, since emitError
        // returns early without it and endRequest publishes the end for it. The method then goes
        // idle and moves on to the next queued request.
        if (!dumper.checkCoreReady("text_proxy_start")) {
            startRequest(req);
            errorReporter.emitError(71152, "");
            endRequest("error", 71152, false);
            ttsListener.onUpdateState("update_state", "idle");
            playNext();
            return;
        }

        startRequest(req);

        // A non-empty custom clip is played synchronously. Its handleAudio ends the request, so
        // the queue is continued here directly, not through onTtsCallback.
        byte[] data = customTts.readAudioBytes(req.text);
        if (data != null && data.length > 0) {
            BusLog.info(tag, "use custom for tts!");
            handleAudio(data, 3200);
            if (pendingReqs.size() > 0) {
                startPlayback();
            }
            return;
        }

        // Audio for this path arrives asynchronously through onTtsCallback. A negative status only
        // emits error 71101 here.
        int status = dumper.startSpeak(req.text, req.speakUrl, req.type);
        if (status < 0) {
            errorReporter.emitError(71101, "");
        }
    }

    private void startRequest(TtsReq data) {
        if (data == null) {
            BusLog.errorRaw(tag, "req is null, return...");
            return;
        }
        BusLog.errorStamped(tag, "[TTS.START], data = " + data.toString());
        CostTimeTracker.getInstance().ttsTimer.onAvatarSpeaking(data.toString());
        needHeadWav = true;
        profiler.markStart();
        current = data;
        TtsStateHelper.publishTtsStart(bus, data.text, data.ttsId);
    }

    /**
     * Empty buffers pass through too, and onTtsCallback uses one as the end-of-stream marker.
     */
    private void sendPcm(byte[] buf) {
        if (current == null) {
            BusLog.errorRaw(tag, "Never Happened, no current when sendPcm");
            return;
        }
        PlayerConfig pro = PlayerConfig.getInstance();
        String headWavs = pro.getProperty("TTS_HEAD_NULL_WAV");
        if (!TextUtils.isEmpty(headWavs) && needHeadWav) {
            // Prepend a block of silence of the configured length before the first chunk
            needHeadWav = false;
            int size = Integer.parseInt(headWavs);
            // The property must be a decimal integer string. For example, "100" gives 100 * 2 * 16
            // = 3200 zero bytes.
            int audiobufferSize = size * 2 * 16;
            byte[] newbuf = new byte[audiobufferSize];
            publishPcm(newbuf);
        }
        publishPcm(buf);
    }

    /**
     * Does nothing on an empty queue, which ends the chain of requests.
     */
    public void playNext() {
        if (pendingReqs.size() > 0) {
            startPlayback();
        }
    }

    /**
     * The queue is cleared before the interrupt callback so that its playNext() finds nothing to
     * start. The fake empty "interrupt" callback skips sendPcm and, because its PCM is empty, runs
     * the full end path with the interrupt flag 1.
     */
    public void stop() {
        BusLog.debug(tag, "TTS.STOP -> current = " + (current != null ? current.toString() : "") + ", size = " + pendingReqs.size());
        pendingReqs.clear();
        if (current != null) {
            BusLog.debug(tag, "self.current not null, cb interrupt...");
            onTtsCallback(0, "".getBytes(), "interrupt", "", false);
        }
    }

    /**
     * Must run while `current` still refers to the finishing request, since the log, the end event
     * and the reset all read it. A cost report is uploaded only when errId is 0, the request is
     * not special-character audio and the report JSON is non-empty. An engine name X gives the
     * topic "X_cost".
     */
    private void endRequest(String type, int errId, boolean isSpeCharacter) {
        BusLog.errorStamped(tag, "[TTS.END], data = " + (current != null ? current.toString() : "current is null"));
        CostTimeTracker.getInstance().ttsTimer.onTtsEnd(current != null ? current.toString() : "current is null");
        needHeadWav = false;
        profiler.recordEnd(true);
        String ttsProxyDump = dumper.dumpResult();
        TtsCostTracker.CostReport report = profiler.buildReport();
        if (report != null) {
            String ttsProfileDump = report.toJson();
            if (!TextUtils.isEmpty(ttsProfileDump) && errId == 0 && !isSpeCharacter) {
                String topic = report.engineName + "_cost";
                BusLog.debug(tag, "upload.tts.cost ttsProxyDump = " + ttsProxyDump
                        + ", ttsProfileDump = " + ttsProfileDump);
                UploadPublisher.publishTtsCost(bus, topic, ttsProxyDump, ttsProfileDump);
            }
        }
        TtsStateHelper.publishTtsEnd(bus,
                current != null ? current.text : "",
                current != null ? current.ttsId : "0",
                "interrupt".equals(type) ? 1 : 0);
        current = null;
    }

    public void release() {
        BusLog.debug(tag, "release...");
    }

    /**
     * Empty fields fall back to defaults: priority "1", ttsId "0", audiofocus "3". Requests from
     * "speak" use the speak channel with priority and focus, and all others send only the ttsId.
     */
    private void publishPcm(byte[] pcm) {
        if (current == null) {
            BusLog.warn(tag, "now is in error..., mCurrent is null, return...");
            return;
        }
        try {
            BusLog.verbose(tag, "publishPcm pcm = " + pcm.length + ", currentTts = " + current.toString());
            String priority = TextUtils.isEmpty(current.priority) ? "1" : current.priority;
            String ttsId = TextUtils.isEmpty(current.ttsId) ? "0" : current.ttsId;
            String audiofocus = TextUtils.isEmpty(current.audiofocus) ? "3" : current.audiofocus;
            if ("speak".equals(current.from)) {
                AudioPublisher.publishTtsSpeakPcm(bus, pcm, ttsId, priority, audiofocus);
            } else {
                AudioPublisher.publishTtsPcm(bus, pcm, ttsId);
            }
        } catch (Exception e) {
            BusLog.errorRaw(tag, "now is in error..., mCurrent is null, return...");
        }
    }

    /**
     * Returns the custom audio table as JSON text.
     */
    public String getDump() {
        return customTts.getCustomAudioJson();
    }

    public void setCustomText(final String text) {
        customTts.setCustomAudio(text);
    }

    /**
     * The `from` argument overrides the parsed value only when non-empty. Every request is queued,
     * but playback starts here only if nothing is current. Otherwise it waits for the end of the
     * current request to call playNext().
     */
    public void speak(String data, String from) {
        TtsReq req = JsonHelper.getInstance().fromJson(data, TtsReq.class);
        if (!TextUtils.isEmpty(from)) {
            req.from = from;
        }
        BusLog.debug(tag, "TTS.START req = " + req.toString());
        pendingReqs.addLast(req);
        if (current != null) {
            BusLog.warn(tag, "tts pending -> current = " + current.toString() + ", req = " + data);
            return;
        }
        startPlayback();
    }

    /**
     * Engine contract: a non-empty pcm is one audio chunk, an empty one ends the stream, and null
     * means failure. A non-zero errId is reported before any audio handling.
     */
    public void onTtsCallback(int errId, byte[] pcm, String type, String errDetail, boolean isSpeCharacter) {
        BusLog.verbose(tag, "ttsCb errId = " + errId + ", pcm = " + (pcm != null ? pcm.length : "null")
                + ", type = " + type + ", errDetail = " + errDetail + ", isSpeCharacter = " + isSpeCharacter);

        if (current == null) {
            BusLog.errorRaw(tag, "Never Happened, no current");
            return;
        }

        if (errId != 0) {
            errorReporter.emitError(errId, errDetail);
        }

        // A failure is published and then treated as an empty chunk, so the request still ends and
        // the queue continues.
        if (pcm == null) {
            BusLog.errorRaw(tag, "tts failed errId = " + errId);
            TtsStateHelper.publishTtsFailed(bus);

            pcm = new byte[0];
        }

        // Interrupts publish no audio. For other types, the empty end buffer is sent before
        // endRequest clears `current`, because publishPcm drops data once `current` is null.
        if (!"interrupt".equals(type)) {
            sendPcm(pcm);
        }

        if (pcm.length == 0) {
            endRequest(type, errId, isSpeCharacter);
            ttsListener.onUpdateState("update_state", "idle");
            dumper.resetTts();
            playNext();
        }

        // Passes false here, whereas endRequest passes true when the request finishes.
        if (pcm.length > 0) {
            profiler.recordEnd(false);
        }
    }

    /**
     * Sends all chunks followed by an empty end buffer, then ends with isSpeCharacter true, which
     * suppresses the cost upload. It does not call resetTts or playNext; startPlayback continues
     * the queue itself.
     */
    private void handleAudio(byte[] buf, int fixSampleSize) {
        List<byte[]> parts = ByteArrayUtils.splitChunks(buf, fixSampleSize);
        if (parts.size() > 0) {
            profiler.recordEnd(false);
            for (byte[] chunk : parts) {
                BusLog.debug(tag, "tts sendPcm = " + chunk.length);
                sendPcm(chunk);
            }
            sendPcm("".getBytes());
        }
        endRequest("handAudio", 0, true);
        ttsListener.onUpdateState("update_state", "idle");
    }

    /**
     * Maps error codes to fixed messages. Codes absent from the map, such as 71101 and 71152
     * raised in this class, yield a null message.
     */
    private class ErrorReporter {
        public Map<Integer, String> errorMessages = new HashMap<>();

        public ErrorReporter() {
            errorMessages.put(0, "");

            // cloud tts 错误信息
            errorMessages.put(29249, "cloud tts server connect refuse");
            errorMessages.put(29250, "network error, cloud tts server connect failed");
            errorMessages.put(29251, "cloud tts timeout");
            errorMessages.put(29252, "cloud tts internal error");
            errorMessages.put(29253, "cloud tts auth error");
            errorMessages.put(29254, "cloud tts not authed, please do auth first");


            // local tts 错误信息
            errorMessages.put(29289, "local tts connect refuse");
            errorMessages.put(29290, "local tts internal error");
            errorMessages.put(29291, "local tts resource error");
            errorMessages.put(29292, "custom audio file error");
            errorMessages.put(29293, "local tts not ssml");

        }

        /**
         * Reports against the current request and does nothing if there is none. It publishes the
         * error event first, then uploads diagnostics.
         */
        private void emitError(int errorId, String errorDetail) {
            BusLog.warn(tag, "TTS.ERROR -> errorId = " + errorId + ", errorDetail = " + errorDetail);
            TtsReq req = current;
            if (req == null) {
                return;
            }

            TtsStateHelper.publishTtsError(bus,
                    req.text,
                    req.ttsId,
                    errorId + "",
                    errorMessages.get(errorId),
                    errorDetail);

            String ttsProxyDump = dumper.dumpResult();
            TtsCostTracker.CostReport report = profiler.buildReport();
            String engineName = report == null ? null : report.engineName;

            // A null errMsg, as for unmapped codes, makes org.json drop that key instead of
            // storing null.
            JSONObject errorExtra = new JSONObject();
            try {
                errorExtra.put("errId", errorId);
                errorExtra.put("errMsg", errorMessages.get(errorId));
                errorExtra.put("errDetial", errorDetail);
                errorExtra.put("text", req.text);
                errorExtra.put("ttsId", req.ttsId);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }

            // The exception upload needs an engine name from the cost report. Without a report or
            // a name, only the error event above is published.
            if (!TextUtils.isEmpty(engineName)) {
                String topic = engineName + "_exception";
                UploadPublisher.publishTtsException(bus, topic, ttsProxyDump, errorExtra.toString());
            }
        }
    }
}
