/*
 * Measures how long one TTS request takes to produce its first and its last audio output, and
 * turns that into a report. Callers set the engine and call markStart. They then call recordEnd
 * once per output chunk, passing true on the last one. buildReport computes both costs from the
 * shared CostRecord, resets it, and discards implausible values. There is one mutable record per
 * tracker, so the sequences for two requests cannot overlap without mixing their times.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.CostTimeTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsCostTracker {
    public static final String TAG = LogTags.ttsTag("Profile");
    public               CostRecord     record = new CostRecord();

    public static class CostReport {
        public String engineName;
        public long   firstCost;
        /**
         * Both costs are in milliseconds, as differences of System.currentTimeMillis() values.
         */
        public long   totalCost;

        public CostReport(String engineName, long firstCost, long totalCost) {
            this.firstCost = firstCost;
            this.totalCost = totalCost;
            this.engineName = engineName;
        }

        /**
         * engineName is not written into the JSON; only the two costs are.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("firstcost", firstCost);
                json.put("totalcost", totalCost);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
            return json.toString();
        }
    }

    /**
     * records the times used to compute the first and total tts cost
     */
    public static class CostRecord {
        public String engineName = null;
        public long   startTime  = 0;
        public long   endTime    = 0;
        public long   firstEndTime = 0;
        /**
         * Number of recordEnd calls since the last reset; the value 1 marks the first chunk.
         */
        public int    count        = 0;

        public CostRecord() {
        }

        public void setEngineName(String engineName) {
            this.engineName = engineName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setFirstEndTime(long firstEndTime) {
            this.firstEndTime = firstEndTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private long computeFirstCost() {
            // Example: start 1000 and first end 1300 give 300 ms. If markStart was never called,
            // startTime is 0 and the result is the raw clock value.
            return firstEndTime - startTime;
        }

        private long computeTotalCost() {
            return endTime - startTime;
        }

        public static long getFirstCost(CostRecord costRecord) {
            return costRecord.computeFirstCost();
        }

        public static long getTotalCost(CostRecord costRecord) {
            return costRecord.computeTotalCost();
        }

        public static void resetRecord(CostRecord costRecord) {
            costRecord.reset();
        }

        private void reset() {
            engineName = null;

            startTime = 0;
            endTime = 0;
            firstEndTime = 0;
            count = 0;

        }
    }

    /**
     * Any value other than "local" is labelled as the cloud engine.
     */
    public void setEngine(String engine) {
        if (engine.equals("local")) {
            record.setEngineName("local_tts");
        } else {
            record.setEngineName("cloud_tts");
        }
    }

    public void markStart() {
        record.setStartTime(System.currentTimeMillis());
    }

    public void recordEnd(boolean isAllEnd) {
        // The count is bumped first, so only the first call of a request sees 1, records the
        // first-output time and notifies the shared timer.
        record.setCount(record.count + 1);

        if (record.count == 1) {
            CostTimeTracker.getInstance().ttsTimer.onTtsFirstPcm();

            record.setFirstEndTime(System.currentTimeMillis());
            BusLog.debug(TAG, "startTime = " + record.startTime + ", firstendtime = "
                    + record.firstEndTime +
                    ", firstcost = " + CostRecord.getFirstCost(record));
        }

        if (isAllEnd) {
            // With a single chunk the total equals the first cost, reusing the first timestamp
            // instead of reading the clock again.
            if (record.count == 1) {
                record.setEndTime(record.firstEndTime);
            } else {
                record.setEndTime(System.currentTimeMillis());
            }

            BusLog.debug(TAG, "startTime = " + record.startTime + ", firstendtime = "
                    + record.firstEndTime +
                    ", totalcost = " + CostRecord.getTotalCost(record));
        }
    }

    public CostReport buildReport() {
        // With no engine set there is no report, and the record is not reset.
        if (TextUtils.isEmpty(record.engineName)) {
            return null;
        } else {
            // Example: start 1000, first end 1300 and end 2500 yield a first cost of 300 and a
            // total of 1500.
            CostReport report = new CostReport(record.engineName, CostRecord.getFirstCost(record), CostRecord.getTotalCost(record));
            // The record is cleared before validation, so even a dropped report leaves the next
            // request starting fresh.
            CostRecord.resetRecord(record);
            BusLog.debug(TAG, "firstcost = " + report.firstCost +
                    ", totalcost = " + report.totalCost
            );

            // Costs outside 0 to 600000 ms (ten minutes) are rejected. For example, building
            // before the final recordEnd leaves endTime at 0, which makes the total negative, so
            // null is returned.
            if (report.firstCost < 0
                    || report.firstCost > 10 * 60 * 1000
                    || report.totalCost < 0
                    || report.totalCost > 10 * 60 * 1000
                    ) {
                BusLog.errorRaw(TAG, "drop upload, due to tts.cost exception data");
                return null;
            } else {
                return report;
            }
        }
    }
}
