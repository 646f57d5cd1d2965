/*
 * Collects wall-clock timestamps, in whole seconds, for one request's stages (audio feed, ASR,
 * NLU, DM) plus server result codes, and turns them into a millisecond cost report. Callers record
 * each stage as it happens through the setters and recordAsr. The NLU and DM start setters reuse
 * the previous stage's end time when it is known, so the stages chain without gaps. buildReport
 * computes four costs and discards the whole report if any cost falls outside 0 to 600000 ms. It
 * resets every field both when it drops a report and after building one, so each request starts
 * from zeros.
 */
package com.quavador.coprocessor;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 * cost:{}
 * extra:{}
 * }
 * <p>
 * cost记录耗时
 * extra记录时间点
 */
public class CostProfile {
    public static final String TAG = LogTags.processorTag("profile");
    /**
     * Every timestamp holds a nowSeconds value; 0 marks a stage not yet reached, and the cost
     * getters test for 0 before subtracting.
     */
    public int feedStartTime = 0;
    public int feedEndTime = 0;
    public int asrFirstEndTime = 0;
    public int asrEndTime = 0;
    public int nluStartTime = 0;
    public int nluEndTime = 0;
    public int dmStartTime = 0;
    public int dmEndTime = 0;
    /**
     * Counts recordAsr calls since the last reset; only the first call sets asrFirstEndTime.
     */
    public int asrCallCount = 0;
    /**
     * Result codes parsed from strings by the setters below; each stays 0 until a numeric string
     * arrives.
     */
    public int asrServerResult;
    public int nluServerResult;
    public int dmServerResult;

    /**
     * @param asrLastPartialResult partial
     */
    public void recordAsr(boolean asrLastPartialResult) {
        // The pre-increment makes the count 1 on the first call, so asrFirstEndTime marks the
        // first ASR result and later calls leave it alone.
        if (++asrCallCount == 1) {//only set for first time
            asrFirstEndTime = nowSeconds();
            StringUtils.logInt(StringUtils.newBuilder("asrfirstendtime = "), asrFirstEndTime, TAG);
        }

        // If the final partial result arrives on the very first call, both marks describe the same
        // event, so asrEndTime copies asrFirstEndTime instead of reading the clock again.
        if (asrLastPartialResult) {
            if (asrCallCount == 1) {//异常情况
                asrEndTime = asrFirstEndTime;
            } else {
                asrEndTime = nowSeconds();
            }
            StringUtils.logInt(StringUtils.newBuilder("asrendtime = "), asrEndTime, TAG);
        }
    }

    /**
     * Measures from the end of the audio feed to the final ASR result. For example, feedEndTime
     * 100 and asrEndTime 103 give 3000 ms.
     */
    public int getAsrTotalCost() {
        if (feedEndTime != 0) {
            return (asrEndTime - feedEndTime) * 1000;
        }
        return 0;
    }

    public int getDmTotalCost() {
        int start;
        int end = 0;

        // Picks the start in order DM start, NLU start, ASR end; the end is always dmEndTime. If
        // dmEndTime is still 0 while a start is set, the result is negative and buildReport drops
        // the report.
        if (dmStartTime != 0) {
            start = dmStartTime;
            end = dmEndTime;
        } else if (nluStartTime != 0) {
            start = nluStartTime;
            end = dmEndTime;
        } else if (asrEndTime != 0) {
            start = asrEndTime;
            end = dmEndTime;
        } else {
            return 0;
        }

        //seconds->milliseconds
        return (end - start) * 1000;
    }

    public JSONObject buildReport() {
        JSONObject root;
        try {
            int asrFirstCost = getAsrFirstCost();
            int asrTotalCost = getAsrTotalCost();
            int nluTotalCost = getNluTotalCost();
            int dmTotalCost = getDmTotalCost();

            // Ten minutes in milliseconds. Any cost outside 0..MAX_COST, such as a negative value
            // caused by an unset end time, invalidates the whole report.
            int MAX_COST = 600 * 1000;
            if (asrFirstCost < 0 || asrFirstCost > MAX_COST
                    || asrTotalCost < 0 || asrTotalCost > MAX_COST
                    || nluTotalCost < 0 || nluTotalCost > MAX_COST
                    || dmTotalCost < 0 || dmTotalCost > MAX_COST) {
                BusLog.errorRaw(TAG, "drop upload, due to dm.cost exception data");
                // The profile is cleared even for a dropped report, so stale timestamps do not
                // leak into the next request.
                reset();
                return null;
            }

            JSONObject cost = new JSONObject();
            JSONObject extra = new JSONObject();
            root = new JSONObject();
            cost.put("asrfirstcost", asrFirstCost);
            cost.put("asrtotalcost", asrTotalCost);
            cost.put("nlutotalcost", nluTotalCost);
            cost.put("dmtotalcost", dmTotalCost);
            // Sums only the ASR, NLU and DM totals; asrfirstcost is reported but not added.
            cost.put("totalcost", asrTotalCost + nluTotalCost + dmTotalCost);
            BusLog.debug(TAG, new StringBuilder().append("cost = ").append(cost.toString()).toString());
            extra.put("feedstarttime", feedStartTime);
            extra.put("feedendtime", feedEndTime);
            extra.put("asrfirstendtime", asrFirstEndTime);
            extra.put("asrendtime", asrEndTime);
            extra.put("nlustarttime", nluStartTime);
            extra.put("nluendtime", nluEndTime);
            extra.put("dmstarttime", dmStartTime);
            extra.put("dmendtime", dmEndTime);
            extra.put("asrserverresult", asrServerResult);
            extra.put("nluserverresult", nluServerResult);
            extra.put("dmserverresult", dmServerResult);
            BusLog.debug(TAG, new StringBuilder().append("input = ").append(extra.toString()).toString());
            // Runs after every field has been copied into extra, so the report keeps its values
            // while the profile is cleared.
            reset();
            root.put("cost", cost);
            root.put("extra", extra);
        } catch (JSONException e) {
            AIJavaException.printException(e);
            return null;
        }
        return root;
    }

    /**
     * Returns only the two feed timestamps and, unlike buildReport, resets nothing.
     */
    public JSONObject getFeedTimes() {
        JSONObject times = new JSONObject();
        try {
            times.put("feedstarttime", feedStartTime);
            times.put("feedendtime", feedEndTime);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return times;
    }

    /**
     * Truncates epoch time to whole seconds, so every derived cost is a multiple of 1000 ms.
     */
    public int nowSeconds() {
        long millisecond = System.currentTimeMillis();
        return (int) (millisecond / 1000);
    }

    /**
     * Measures feed start to the first ASR result. For example, feedStartTime 200 and
     * asrFirstEndTime 201 give 1000 ms.
     */
    public int getAsrFirstCost() {
        if (feedStartTime != 0) {
            return (asrFirstEndTime - feedStartTime) * 1000;
        }
        return 0;
    }

    public int getNluTotalCost() {
        // Only nluEndTime is checked. If nluStartTime is still 0, the difference is epoch-sized
        // and fails buildReport's range check.
        if (nluEndTime != 0) {
            return (nluEndTime - nluStartTime) * 1000;
        }
        return 0;
    }

    /**
     * Also zeroes the call counter, so the next recordAsr counts as the first again.
     */
    public void reset() {
        feedStartTime = 0;
        feedEndTime = 0;
        asrFirstEndTime = 0;
        asrEndTime = 0;
        nluStartTime = 0;
        nluEndTime = 0;
        dmStartTime = 0;
        dmEndTime = 0;
        asrCallCount = 0;
        asrServerResult = 0;
        nluServerResult = 0;
        dmServerResult = 0;
    }

    public void setFeedStartTime() {
        feedStartTime = nowSeconds();
        StringUtils.logInt(StringUtils.newBuilder("setFeedStartTime = "), feedStartTime, TAG);
    }

    public void setNluEndTime() {
        nluEndTime = nowSeconds();
        StringUtils.logInt(StringUtils.newBuilder("setNluEndTime = "), nluEndTime, TAG);
    }

    public void setFeedEndTime() {
        feedEndTime = nowSeconds();
        StringUtils.logInt(StringUtils.newBuilder("setFeedEndTime = "), feedEndTime, TAG);
    }

    public void setDmEndTime() {
        dmEndTime = nowSeconds();
        StringUtils.logInt(StringUtils.newBuilder("setDmEndTime = "), dmEndTime, TAG);
    }

    public void setDmStartTime() {

        // DM starts where NLU ended when that time is known; otherwise the current time is used.
        if (nluEndTime != 0) {
            dmStartTime = nluEndTime;
        } else {
            dmStartTime = nowSeconds();
        }

        StringUtils.logInt(StringUtils.newBuilder("dmstarttime = "), dmStartTime, TAG);
    }

    public void setNluStartTime() {
        // NLU start reuses the final ASR time when it is set; otherwise it reads the clock.
        if (asrEndTime != 0) {
            nluStartTime = asrEndTime;
        } else {
            nluStartTime = nowSeconds();
        }

        StringUtils.logInt(StringUtils.newBuilder("nlustarttime = "), nluStartTime, TAG);
    }

    public void setAsrServerResult(String asrResult) {
        try {
            // A null or empty string leaves the previous code unchanged. A non-numeric string is
            // logged and also leaves it unchanged.
            if (!TextUtils.isEmpty(asrResult)) {
                asrServerResult = Integer.parseInt(asrResult);
                BusLog.debug(TAG, new StringBuilder().append("asrserverresult = ").append(asrServerResult).toString());
            }
        } catch (NumberFormatException e) {
            AIJavaException.printException(e);
        }
    }

    public void setNluServerResult(String nluResult) {
        try {
            // Same rule as for the ASR code: empty input or a parse failure keeps the old value.
            if (!TextUtils.isEmpty(nluResult)) {
                nluServerResult = Integer.parseInt(nluResult);
                BusLog.debug(TAG, new StringBuilder().append("nluserverresult = ").append(nluServerResult).toString());
            }
        } catch (NumberFormatException e) {
            AIJavaException.printException(e);
        }
    }

    public void setDmServerResult(String dmResult) {
        try {
            // Same rule again: empty input or a parse failure keeps the old value.
            if (!TextUtils.isEmpty(dmResult)) {
                dmServerResult = Integer.parseInt(dmResult);
                BusLog.debug(TAG, new StringBuilder().append("dmserverresult = ").append(dmServerResult).toString());
            }
        } catch (NumberFormatException e) {
            AIJavaException.printException(e);
        }
    }
}
