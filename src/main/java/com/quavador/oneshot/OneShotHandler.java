/*
 * Turns a wakeup result into one or more rounds of callbacks and keeps a cached cloud greeting.
 * handleOneShot tags the result as round 0, caches it as the greeting, notifies the ResultListener
 * and, depending on ProcessorConfig.oneshotMidtime and oneshotEndtime, arms at most one BusClient
 * timer whose id is kept in timerId so the next result or clearOneshotTimer can cancel it. The
 * static helpers expose round tagging, notification, the timer id and the bus client to code
 * outside the instance. handleWakeupError consumes the cached greeting when a matching error
 * arrives, and startGreetingTimer schedules its clearing.
 */
package com.quavador.oneshot;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.common.LogTags;
import com.quavador.logutil.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * oneshot策略回调处理
 */

public class OneShotHandler {
    public static final String TAG = LogTags.processorTag("OneShot");

    public static final int ROUND_FIRST = 0;
    public static final int ROUND_SECOND = 1;
    public static final int ROUND_THIRD = 2;
    public static final String ROUND_KEY = "round";

    /**
     * Id of the pending oneshot timer; each new timer overwrites it, so only the latest can be
     * killed. It starts at 0, which is what clearOneshotTimer passes if no timer was ever set.
     */
    public long timerId = 0;
    public BusClient busClient;
    /**
     * True while a mid-round timer is armed; reset on every handleOneShot.
     */
    public boolean waitingEnd = false;
    public ResultListener listener;

    /**
     * 缓存云端打招呼语
     */
    public GreetingHolder greeting = new GreetingHolder();

    public OneShotHandler(BusClient busClient, ResultListener listener) {
        this.busClient = busClient;
        this.listener = listener;
    }

    /**
     * 错误 071304 时按 oneshot 类型使用缓存的打招呼语
     */
    public void handleWakeupError(JSONObject json) {
        try {
            // With no cached greeting, or cloud oneshot disabled, the JSON is left untouched.
            if (!greeting.hasGreeting()) {
                return;
            }
            BusLog.debug(TAG, "handleOneshotTask = " + json.toString());
            JSONObject error = json.optJSONObject("error");
            if (error != null) {
                String errId = error.optString("errId");
                if (TextUtils.equals("071304", errId)) {
                    String oneshotType = LocalKeysConfigUtil.getOneshotType();
                    // The full greeting data is read before takeGreeting, because taking empties
                    // the cache and kills its clear timer.
                    JSONObject greetingData = greeting.getGreeting();
                    String greetingStr = greeting.takeGreeting();
                    // optString gives an empty string when "greeting" is missing, so such a
                    // greeting is consumed but changes nothing; it is also consumed when the
                    // oneshot type matches neither mode.
                    if (!TextUtils.isEmpty(greetingStr)) {
                        if (TextUtils.equals(oneshotType, "useGreeting")) {
                            //将打招呼语做为识别结果放到回调中进行返回
                            if (!TextUtils.isEmpty(greetingStr)) {
                                // The greeting replaces the spoken content: ssml and speakUrl are
                                // removed and nlg and display both become the greeting text.
                                json.remove("ssml");
                                json.remove("speakUrl");
                                json.put("nlg", greetingStr);
                                json.put("display", greetingStr);
                            }
                        } else if (TextUtils.equals(oneshotType, "keepListening")) {
                            // The result is flagged for a second cloud round and carries the whole
                            // cached wakeup result as its config.
                            json.put("cloudOneshotSecondRount", true);
                            json.put("oneshotWakeupCfg", greetingData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a JSONException from put, is printed and the JSON keeps
            // whatever changes were already made.
            AIJavaException.printException(e);
        }
    }

    /**
     * 唤醒上报结果
     */
    public void handleOneShot(JSONObject result) {
        BusLog.debug(TAG, StringUtils.logPrefix("handleOneShot wkupRet = ")
                .append(result != null ? result.toString() : "null").toString());
        // A new result cancels the timer left by the previous one before new tasks are built.
        clearOneshotTimer();
        waitingEnd = false;
        if (result == null) {
            BusLog.errorRaw(TAG, "handleOneShot wkupRet is null, return...");
            return;
        }
        Runnable endTask = new OneShotEndTask(this, result);
        MidRoundTask midTask = new MidRoundTask(this, result);
        // All three tasks share the same result; the mid-timeout task also holds the other two.
        Runnable midTimeoutTask = new MidTimeoutTask(this, midTask, endTask);
        //设置round=0到结果中
        putRound(result, ROUND_FIRST);
        // The result, already tagged round 0, is cached only when cloud oneshot is enabled.
        greeting.setGreeting(result);
        //添加二次交互超时机制
        BusLog.debugArgs(TAG, "handleOneShot", "ProcessorConfig.ONESHOT_MIDTIME",
                ProcessorConfig.oneshotMidtime, "ProcessorConfig.ONESHOT_ENDTIME", ProcessorConfig.oneshotEndtime);
        //处理自定义二次识别超时机制和连续识别超时机制
        if (ProcessorConfig.oneshotMidtime <= 0 && ProcessorConfig.oneshotEndtime <= 0) {
            //不会触发二次识别机制和连续识别机制
            notifyListener(result);
        } else if (ProcessorConfig.oneshotMidtime <= 0) {
            //不会触发二次识别机制，直接根据oneshotEndtime触发通知
            this.timerId = busClient.setTimer(endTask, ProcessorConfig.oneshotEndtime);
            // In every branch the round-0 result is delivered at once; timers only add later work.
            // With midtime 0 and endtime 500, the end task is armed for 500.
            notifyListener(result);
        } else if (ProcessorConfig.oneshotEndtime == 0) {
            //会触发二次识别机制，不会触发连续识别机制
            waitingEnd = true;
            // This branch needs endtime exactly 0: midtime 300 with endtime 0 arms the mid task
            // for 300, while midtime 300 with endtime -1 falls to the last branch.
            this.timerId = busClient.setTimer(midTask, ProcessorConfig.oneshotMidtime);
            notifyListener(result);
        } else {
            //会触发二次识别机制和连续识别机制
            waitingEnd = true;
            this.timerId = busClient.setTimer(midTimeoutTask, ProcessorConfig.oneshotMidtime);
            notifyListener(result);
        }
    }

    public void startGreetingTimer() {
        // Schedules the cached greeting to be cleared after 1500 ms unless takeGreeting cancels it
        // first.
        greeting.requestClear();
    }

    private void notifyListener(JSONObject data) {
        if (listener != null) {
            // optInt yields 0 when round is missing, so untagged data is reported as round 0.
            int round = data.optInt(ROUND_KEY);
            StringUtils.logValue(StringUtils.logPrefix("onCallback data = "), data, TAG);
            listener.onRoundResult(round, data);
        }
    }

    private void putRound(JSONObject json, int round) {
        try {
            // A JSONException is only printed and the round is then left unset.
            json.put(ROUND_KEY, round);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void clearOneshotTimer() {
        BusLog.debug(TAG, "clearOneshotTimer");
        // Kills whatever id timerId holds without resetting it.
        busClient.killTimer(timerId);
    }

    public static void setRound(OneShotHandler oneShot, JSONObject json, int round) {
        oneShot.putRound(json, round);
    }

    public static void dispatchResult(OneShotHandler oneShot, JSONObject json) {
        oneShot.notifyListener(json);
    }

    /**
     * Stores the id so clearOneshotTimer can cancel that timer, and returns it unchanged.
     */
    public static long setTimerId(OneShotHandler oneShot, long id) {
        oneShot.timerId = id;
        return id;
    }

    public static BusClient getBusClient(OneShotHandler oneShot) {
        return oneShot.busClient;
    }

    public interface ResultListener {
        void onRoundResult(int round, JSONObject result);
    }

    class GreetingHolder {
        public JSONObject greetingData;
        public long clearTimerId;

        void setGreeting(JSONObject data) {
            // With cloud oneshot disabled nothing is cached, so hasGreeting stays false and
            // takeGreeting returns null.
            if (!LocalKeysConfigUtil.isCloudOneshotEnable()) {
                return;
            }
            greetingData = data;
        }

        JSONObject getGreeting() {
            return greetingData;
        }

        String takeGreeting() {
            if (LocalKeysConfigUtil.isCloudOneshotEnable() && greetingData != null) {
                String greetingStr = greetingData.optString("greeting");
                // Taking works once: the cache is emptied and the pending clear timer killed, so
                // an immediate second call returns null.
                greetingData = null;
                busClient.killTimer(clearTimerId);
                return greetingStr;
            }
            return null;
        }

        /**
         * 开启使用打招呼语策略
         *
         * @return true:有效
         */
        private boolean isAuthorized() {
            return LocalKeysConfigUtil.isCloudOneshotEnable();
        }

        void requestClear() {
            if (!LocalKeysConfigUtil.isCloudOneshotEnable()) {
                return;
            }
            // Each call overwrites clearTimerId, so takeGreeting can kill only the latest clear
            // task.
            clearTimerId = busClient.setTimer(new GreetingClearTask(this),
                    1500L);
        }

        boolean hasGreeting() {
            return LocalKeysConfigUtil.isCloudOneshotEnable() && greetingData != null;
        }
    }
}
