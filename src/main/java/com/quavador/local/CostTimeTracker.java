/*
 * Logs the wall-clock milliseconds between voice-pipeline milestones through BusLog.debugCost. A
 * lazily created singleton holds three inner timers, for wakeup, ASR and TTS. Each callback stamps
 * System.currentTimeMillis and logs the gap to an earlier stamp. Small integer states and enabled
 * flags decide whether most callbacks log, so one arriving out of the expected order is silently
 * skipped. All fields are public, and stamps persist between rounds until they are overwritten.
 */
package com.quavador.local;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

public class CostTimeTracker {
    public static final String TAG = "CostTime";

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * JVM class initialization makes that creation happen once.
     */
    public static CostTimeTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final CostTimeTracker INSTANCE = new CostTimeTracker();

        public SingletonHolder() {
        }

        public static CostTimeTracker getInstance() {
            return INSTANCE;
        }
    }


    public WakeupTimer wakeupTimer = new WakeupTimer();
    public AsrTimer asrTimer = new AsrTimer();
    public TtsTimer ttsTimer = new TtsTimer();

    /**
     * enabled is set by onWakeupStart and cleared only by disable. onHandleWakeupResult and
     * onDialogStart log only while it is set. All gaps are measured from wakeupTime: wakeup at
     * 1000 and dialog start at 1350 logs dialogStart = 350.
     */
    public class WakeupTimer {
        public boolean enabled = false;

        public long wakeupTime = 0;

        public long sendWakeupResultTime = 0;
        public long handleWakeupResultTime = 0;

        public long dialogStartTime = 0;

        public void disable() {
            enabled = false;
        }

        public void onWakeupStart() {
            wakeupTime = System.currentTimeMillis();
            enabled = true;
        }

        /**
         * Logs regardless of enabled. Before any onWakeupStart, wakeupTime is 0, so the gap is the
         * raw timestamp.
         */
        public void onSendWakeupResult(String var) {
            sendWakeupResultTime = System.currentTimeMillis();
            String costTimeLog = "costTime:wakeupCallback -> sendWakeupResult = "
                    + (sendWakeupResultTime - wakeupTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
        }

        public void onHandleWakeupResult(String var) {
            if (!enabled) {
                return;
            }
            handleWakeupResultTime = System.currentTimeMillis();
            String costTimeLog = "costTime:wakeupCallback -> handleWakeupResult = "
                    + (handleWakeupResultTime - wakeupTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
        }

        public void onDialogStart(String var) {
            if (!enabled) {
                return;
            }
            dialogStartTime = System.currentTimeMillis();
            String costTimeLog = "costTime:wakeupCallback -> dialogStart = "
                    + (dialogStartTime - wakeupTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
        }

    }

    /**
     * Two independent state machines gate logging. For vadState, onVadEnd sets 1, onAsrEnd moves 1
     * to 2 and onAsrResult moves 2 to 3. onDmOutput and onAgentSendInputResult log only at 3
     * without changing it, and onAgentSendOutputResult moves 3 back to 0. For agentState,
     * onVadBegin sets 1, onFirstAsrText moves 1 to 2 and onAgentFirstSendInput moves 2 back to 0.
     */
    public class AsrTimer {

        public int agentState = 0;

        public int vadState = 0;

        public long vadBeginTime = 0;
        public long vadEndTime = 0;
        public long asrEndTime = 0;
        public long asrResultTime = 0;

        public long firstAsrTextTime = 0;

        public long dmOutputTime = 0;

        public long agentFirstSendTime = 0;
        public long agentSendInputTime = 0;
        public long agentSendOutputTime = 0;

        public void onAsrEnd() {
            if (vadState == 1) {
                vadState = 2;
                asrEndTime = System.currentTimeMillis();
                String costTimeLog = "costTime:vadEnd -> asrEnd = "
                        + (asrEndTime - vadEndTime);
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
            }
        }

        /**
         * Example: vadEnd at 5000, asrEnd at 5200 and result at 5600 log asrEnd -> asrResult = 400
         * and vadEnd -> asrResult = 600.
         */
        public void onAsrResult(String var) {
            if (vadState == 2) {
                vadState = 3;
                asrResultTime = System.currentTimeMillis();
                String costTimeLog = "costTime:asrEnd -> asrResult = " + (asrResultTime - asrEndTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

                costTimeLog = "costTime:vadEnd -> asrResult = "
                        + (asrResultTime - vadEndTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
            }
        }

        public void onDmOutput(String var) {
            if (vadState == 3) {
                dmOutputTime = System.currentTimeMillis();
                String costTimeLog = "costTime:asrResult -> dmOutput = "
                        + (dmOutputTime - asrResultTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

                costTimeLog = "costTime:vadEnd -> dmOutput = "
                        + (dmOutputTime - vadEndTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
            }
        }

        public void onVadBegin() {
            vadBeginTime = System.currentTimeMillis();
            agentState = 1;
        }

        /**
         * Restarts the vadState chain from any state, so a new utterance overwrites an unfinished
         * one.
         */
        public void onVadEnd() {
            vadEndTime = System.currentTimeMillis();
            vadState = 1;
        }

        /**
         * Only the first non-empty var key after onVadBegin is timed. Later texts find agentState
         * already at 2 and are ignored.
         */
        public void onFirstAsrText(JSONObject var) {
            if (!TextUtils.isEmpty(var.optString("var"))) {
                if (agentState == 1) {
                    agentState = 2;
                    firstAsrTextTime = System.currentTimeMillis();
                    String costTimeLog = "costTime:vadBegin -> firstAsrText = "
                            + (firstAsrTextTime - vadBeginTime) + ", result = " + var.toString();
                    BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
                }
            }
        }

        /**
         * Returns agentState to 0, so timing the next first text needs another onVadBegin.
         */
        public void onAgentFirstSendInput(String var) {
            if (agentState == 2) {
                agentState = 0;
                agentFirstSendTime = System.currentTimeMillis();
                String costTimeLog = "costTime:fistAsrText -> agentFirstSendInputText = "
                        + (agentFirstSendTime - firstAsrTextTime) + ", result = " + var;
                BusLog.debugCost(TAG, costTimeLog);

                costTimeLog = "costTime:vadBegin -> agentFirstSendInputText = "
                        + (agentFirstSendTime - vadBeginTime) + ", result = " + var;
                BusLog.debugCost(TAG, costTimeLog);
            }
        }

        public void onAgentSendInputResult(String var) {
            if (vadState == 3) {
                agentSendInputTime = System.currentTimeMillis();
                String costTimeLog = "costTime:asrResult -> agentSendInputResult = "
                        + (agentSendInputTime - asrResultTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

                costTimeLog = "costTime:vadEnd -> agentSendInputResult = "
                        + (agentSendInputTime - vadEndTime) + ", result = " + var;
                BusLog.debugCost(TAG, costTimeLog);
            }
        }

        /**
         * Ends the round by resetting vadState, so later dmOutput or send callbacks log nothing
         * until a new onVadEnd chain reaches 3.
         */
        public void onAgentSendOutputResult(String var) {
            if (vadState == 3) {
                vadState = 0;
                agentSendOutputTime = System.currentTimeMillis();
                String costTimeLog = "costTime:dmOutput -> agentSendOutputResult = "
                        + (agentSendOutputTime - dmOutputTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

                costTimeLog = "costTime:vadEnd -> agentSendOutputResult = "
                        + (agentSendOutputTime - vadEndTime) + ", result = " + var;
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
            }
        }

    }

    /**
     * source records which start point startTime refers to, wakeup or dmOutput. onWakeup or
     * onTtsStart sets it and nothing here resets it, so the most recent of those two wins. enabled
     * opens at onSpeakingBegin and closes at onPlayEnd. onAvatarSpeaking stamps ttsStartTime, from
     * which first PCM, play start and TTS end are measured.
     */
    public class TtsTimer {
        public static final int FROM_UNKNOWN = 0;
        public static final int FROM_WAKEUP = 1;
        public static final int FROM_DMOUTPUT = 2;

        public int source = FROM_UNKNOWN;

        public boolean enabled = false;

        public long avatarSpeakingTime = 0;

        public long startTime = 0;
        public long ttsStartTime = 0;
        public long ttsFirstPcmTime = 0;
        public long ttsEndTime = 0;
        public long playStartTime = 0;
        public long playEndTime = 0;

        public void onTtsStart(String var) {
            startTime = System.currentTimeMillis();
            source = FROM_DMOUTPUT;

        }

        public void onSpeakingBegin() {

            // Enables even when source is FROM_UNKNOWN. In that case the start gap is not logged,
            // but later callbacks still are.
            avatarSpeakingTime = System.currentTimeMillis();
            enabled = true;

            String costTimeLog = "";
            String src = "";

            if (source == FROM_WAKEUP) {
                costTimeLog = "costTime:wakeupCallback -> avatarSpeaking = "
                        + (avatarSpeakingTime - startTime);
                src = "wakeupCallback";
            } else if (source == FROM_DMOUTPUT) {
                costTimeLog = "costTime:dmOutput -> avatarSpeaking = "
                        + (avatarSpeakingTime - startTime);
                src = "dmOutput";
            }

            if (!TextUtils.isEmpty(src)) {
                BusLog.debugCost(TAG, costTimeLog);
            }
        }

        public void onTtsFirstPcm() {
            if (!enabled) {
                return;
            }
            ttsFirstPcmTime = System.currentTimeMillis();
            String costTimeLog = "costTime:ttsStart -> ttsFirstPcm = "
                    + (ttsFirstPcmTime - ttsStartTime);
            BusLog.debugCost(TAG, costTimeLog);
        }

        public void onWakeup() {
            startTime = System.currentTimeMillis();
            source = FROM_WAKEUP;
        }

        public void onPlayStart(String var) {
            if (!enabled) {
                return;
            }
            playStartTime = System.currentTimeMillis();
            String costTimeLog = "costTime:ttsStart -> playStart = "
                    + (playStartTime - ttsStartTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

            costTimeLog = "costTime:avatarSpeaking -> playStart = "
                    + (playStartTime - avatarSpeakingTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

            costTimeLog = "";
            String src = "";

            if (source == FROM_WAKEUP) {
                costTimeLog = "costTime:wakeupCallback -> playStart = "
                        + (playStartTime - startTime) + ", result = " + var;
                src = "wakeupCallback";
            } else if (source == FROM_DMOUTPUT) {
                costTimeLog = "costTime:dmOutput -> playStart = "
                        + (playStartTime - startTime) + ", result = " + var;
                src = "dmOutput";
            }

            if (!TextUtils.isEmpty(src)) {
                BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
            }
        }

        public void onTtsEnd(String var) {
            if (!enabled) {
                return;
            }
            ttsEndTime = System.currentTimeMillis();
            String costTimeLog = "costTime:ttsStart -> ttsEnd = "
                    + (ttsEndTime - ttsStartTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);
        }

        public void onAvatarSpeaking(String var) {

            if (!enabled) {
                return;
            }

            // This stamp, not onTtsStart, sets ttsStartTime. Until it runs, the ttsStart gaps use
            // the previous round's value, or 0 in the first round.
            ttsStartTime = System.currentTimeMillis();
            String costTimeLog = "costTime:avatarSpeaking -> ttsStart = "
                    + (ttsStartTime - avatarSpeakingTime) + ", result = " + var;
            BusLog.debugCost(TAG, costTimeLog);
        }

        public void onPlayEnd(String var) {
            if (!enabled) {
                return;
            }
            playEndTime = System.currentTimeMillis();
            String costTimeLog = "costTime:playStart -> playEnd = "
                    + (playEndTime - playStartTime) + ", result = " + var;
            BusLog.debugCost(CostTimeTracker.TAG, costTimeLog);

            // Closes the round; the next onSpeakingBegin reopens it.
            enabled = false;
        }
    }
}
