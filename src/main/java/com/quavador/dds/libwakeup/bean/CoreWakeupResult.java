package com.quavador.dds.libwakeup.bean;

/**
 * One wakeup as the engine reports it, parsed from its result JSON, e.g.
 * {"wakeupWord":"ni hao xiao le","confidence":0.62,"status":1}. origin keeps that JSON as it came.
 */
public class CoreWakeupResult {
    private String wakeupWord;
    private double confidence;
    private int status;
    private transient String origin;

    public String getWakeupWord() {
        return wakeupWord;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public String toString() {
        return "CoreWakeupResult{wakeupWord='" + wakeupWord + "', confidence=" + confidence
                + ", status=" + status + ", origin='" + origin + "'}";
    }
}
