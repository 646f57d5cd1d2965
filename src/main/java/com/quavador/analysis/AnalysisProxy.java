package com.quavador.analysis;

/**
 * Holds the wake-up and pre-wake-up audio uploaders the SDK registered, so that the config reader
 * knows the log server they upload to.
 */
public class AnalysisProxy {
    private static final AnalysisProxy INSTANCE = new AnalysisProxy();

    public IAnalysisAudio wakeupAudio;
    public IAnalysisAudio preWakeupAudio;

    public static AnalysisProxy getInstance() {
        return INSTANCE;
    }

    /** A null argument keeps the uploader registered before in that slot. */
    public synchronized void setExternalIAnalysisAudio(IAnalysisAudio wakeup, IAnalysisAudio preWakeup) {
        if (wakeup != null) {
            wakeupAudio = wakeup;
        }
        if (preWakeup != null) {
            preWakeupAudio = preWakeup;
        }
    }

    /** The log server address of the registered uploaders, or null. */
    synchronized String getUploadUrl() {
        for (IAnalysisAudio audio : new IAnalysisAudio[]{wakeupAudio, preWakeupAudio}) {
            if (audio instanceof AnalysisAudioImpl && ((AnalysisAudioImpl) audio).queue.param.uploadUrl != null) {
                return ((AnalysisAudioImpl) audio).queue.param.uploadUrl;
            }
        }
        return null;
    }
}
