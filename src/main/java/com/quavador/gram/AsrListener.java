/*
 * Relays events from the local speech recognition engine to the callback held by a LocalAsr
 * handler, wrapping each relay in its own try/catch so a failing callback does not propagate back
 * into the engine. Most events pass straight through; onResult does the real work. onResult
 * accepts results only in the "stop" state and passes partial text through in frame-split mode.
 * Otherwise it parses the grammar and n-gram parts of the JSON result and checks grammar
 * confidence against a threshold before handing the result, with any error object, to the
 * callback.
 */
package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ILocalAsrEngine;

import org.json.JSONObject;

public class AsrListener implements ILocalAsrEngine.OnAsrListener {
    public final LocalAsr handler;

    public AsrListener(LocalAsr handler) {
        this.handler = handler;
    }

    @Override
    public void beginningOfSpeech() {
        try {
            // A null callback surfaces here as an exception that the catch block logs.
            LocalAsr.getCallback(handler).beginningOfSpeech();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void bufferReceived(byte[] buffer) {
        try {
            LocalAsr.getCallback(handler).bufferReceived(buffer);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void endOfSpeech() {
        try {
            LocalAsr.getCallback(handler).endOfSpeech();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onError(String errId, String error) {
        try {
            // The engine's two error strings are repackaged as one JSON object with keys errId and
            // errMsg.
            LocalAsr.getCallback(handler).onError(JsonUtil.newBuilder()
                    .put("errId", errId)
                    .put("errMsg", error)
                    .build());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onInit() {
        try {
            BusLog.debug(LocalAsr.TAG, "asr init ok");
            // This relay checks for a null callback before calling it; the other relays here rely
            // on the catch block instead.
            if (LocalAsr.getCallback(handler) != null) {
                LocalAsr.getCallback(handler).onInit();
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onResult(boolean isLast, String msg) {
        try {
            BusLog.info(LocalAsr.TAG, "asr_callback", msg);
            // Final results are accepted only while the handler reports the "stop" state; in any
            // other state the message is logged and dropped.
            if (!LocalAsr.getState(handler).equals("stop")) {
                BusLog.info(LocalAsr.TAG, "drop asr callback with other state", LocalAsr.getState(handler));
                return;
            }
            // An empty or null message is reported as an error with no result object.
            if (TextUtils.isEmpty(msg)) {
                BusLog.errorRaw(LocalAsr.TAG, "asr callback error");
                LocalAsr.getCallback(handler).onResult(null,
                        JsonUtil.newBuilder().put("errId", "070803").put("errInfo", "asr core error").build(),
                        null);
                return;
            } else if (LocalAsr.isStarted(handler) && LocalAsr.isUseFrameSplit(handler) && LocalAsr.isRunning(handler)) {
                LocalAsr.setLastResult(handler, msg);
                LocalAsr.getCallback(handler).onResult(null, null,
                        JsonUtil.newBuilder().put("speech_text", LocalAsr.getLastResult(handler)).build());
                return;
            }
            JSONObject object = new JSONObject(msg);
            JSONObject grammar = object.optJSONObject("grammar");
            JSONObject ngram = object.optJSONObject("ngram");
            BusLog.debugArgs(LocalAsr.TAG, "asr_callback", "grammar", grammar == null ? "grammar is null" : grammar.toString());
            BusLog.debugArgs(LocalAsr.TAG, "asr_callback", "ngram", ngram == null ? "ngram is null" : ngram.toString());
            // A message with neither a grammar nor an ngram object is treated as a bare grammar
            // result, so the whole text is stored under "grammar" and parsed below.
            if (grammar == null && ngram == null) {
                object.put("grammar", msg);
            }
            BusLog.info(LocalAsr.TAG, "asr_callback", "output", object.toString());
            // optString returns the grammar object's JSON text, so result is a separate copy;
            // changes to it reach object only when it is put back further down.
            JSONObject result = JsonUtil.parseObject(object.optString("grammar"));
            String recGrammar = result != null ? result.optString("rec") : "";
            String recNgram = ngram != null ? ngram.optString("rec") : "";
            BusLog.debugArgs(LocalAsr.TAG, "grammar_rec", recGrammar, "ngram_rec", recNgram);
            // A part counts as valid only when its "rec" text is non-empty.
            boolean grammarValid = !TextUtils.isEmpty(recGrammar);
            boolean ngramValid = !TextUtils.isEmpty(recNgram);
            // ngram is the same instance held inside object, so removing skill_id here changes the
            // result that is delivered.
            if (ngramValid && ngram != null) {
                JSONObject post = ngram.optJSONObject("post");
                if (post != null) {
                    JSONObject sem = post.optJSONObject("sem");
                    if (sem != null) {
                        sem.remove("skill_id");
                    }
                }
            }
            BusLog.debugArgs(LocalAsr.TAG, "grammar_valid", grammarValid + "", "ngram_valid", ngramValid + "");
            // When neither part recognised any text, the parsed object is still passed along,
            // together with an error.
            if (!grammarValid  && !ngramValid) {
                LocalAsr.getCallback(handler).onResult(object,
                        JsonUtil.newBuilder().put("errId", "070801").put("errInfo", "asr result is null").build(),
                        null);
                return;
            }
            JSONObject confidenceError = null;
            // The confidence check runs only for a grammar result that carries a non-empty
            // net_type.
            if (result != null && !TextUtils.isEmpty(result.optString("net_type"))) {
                // Spaces are stripped before the lookup, so a rec of "open the door" is looked up
                // under "openthedoor".
                String specialCase = recGrammar.replace(" ", "");
                BusLog.debugArgs(LocalAsr.TAG, "specialCase", LocalAsr.getConfidenceMap(handler).get(specialCase) + "");
                // a per-phrase threshold overrides the default confidence
                Double confidence_bar = LocalAsr.getConfidenceMap(handler).get(specialCase) == null ? LocalAsr.getConfidence(handler) : LocalAsr.getConfidenceMap(handler).get(specialCase);
                // A missing conf gives NaN, which fails the less-than test below, so no confidence
                // error is raised for it.
                Double recConfidence = result.optDouble("conf");
                if (recConfidence == 0) {
                    recConfidence = 0.0d;
                    BusLog.errorRaw(LocalAsr.TAG, "error case, conf = 0");
                }
                BusLog.info(LocalAsr.TAG, "grammar_rec_confidence, check confidence", recConfidence + "", confidence_bar + "");
                // For example, with conf 0.55 and a threshold of 0.6 the result is flagged, but it
                // is still delivered.
                if (recConfidence < confidence_bar) {
                    confidenceError = JsonUtil.newBuilder().put("errId", "070802").put("errInfo", "Asr Out of Confidence Boundary").build();
                }
            }
            // A grammar-only result goes out with the confidence error as the separate error
            // argument and with the grammar entry exactly as received.
            if (grammarValid && !ngramValid) {
                LocalAsr.getCallback(handler).onResult(object, confidenceError, null);
                return;
            }
            // When ngram text is present, any confidence error is embedded in the grammar part as
            // grammar_errorMsg and the error argument stays null.
            if (result != null) {
                result.put("grammar_errorMsg", confidenceError);
            }
            // The re-parsed copy replaces the original grammar entry; org.json removes the key
            // when result is null.
            object.put("grammar", result);
            LocalAsr.getCallback(handler).onResult(object, null, null);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void rmsChanged(float volume) {
        try {
            LocalAsr.getCallback(handler).rmsChanged(volume);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
