package com.quavador.analysis;

/**
 * Knows the process's wakeup and pre-wakeup audio uploaders, so that a flush reaches both.
 */
public class AnalysisProxy {
    private static final AnalysisProxy INSTANCE = new AnalysisProxy();
    private IAnalysisAudio wakeupAudio;
    private IAnalysisAudio preWakeupAudio;

    public static AnalysisProxy getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument keeps the uploader already known for that kind.
     */
    public synchronized void setExternalIAnalysisAudio(IAnalysisAudio wakeup, IAnalysisAudio preWakeup) {
        if (wakeup != null) {
            wakeupAudio = wakeup;
        }
        if (preWakeup != null) {
            preWakeupAudio = preWakeup;
        }
    }
}
