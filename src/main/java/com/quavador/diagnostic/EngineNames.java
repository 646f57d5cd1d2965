/*
 * Interface that only holds string constants naming engines, plus one constant set to null.
 */
package com.quavador.diagnostic;

/**
 * All engine name.
 */
public interface EngineNames {
    String wakeup = "wakeup";
    String sspe = "sspe";
    String fespd = "fespd";
    String fespCar = "fespCar";
    String fesplLevel4 = "fespl-4";
    String fesplLevel6 = "fespl-6";
    String fespaLevel4 = "fespa-4";
    String fespaLevel6 = "fespa-6";
    String fespL4Legacy = "fesp-L4";
    String asr = "asr";
    String tts = "tts";
    String vprint = "vprint";
    String asrpp = "asrpp";
    String grammar = "grammar";
    String semantic = "semantic";
    String nr = "nr";
    String vad = "vad";
    String echo = "echo";
    String sevc = "sevc";
    String mds = "mds";
    String invalidMarker = "invalid_1577088834000";
    /**
     * Holds null, so comparing a string against this constant with equals on the constant throws.
     */
    String nullValue = null;
}
