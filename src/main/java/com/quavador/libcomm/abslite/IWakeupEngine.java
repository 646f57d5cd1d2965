/*
 * Declares a wakeup engine that is set up with a config and a listener, started with per-run
 * parameters, fed audio, and tuned through string settings and a word list. Results, errors,
 * processed audio, voiceprint cuts, echo-cancelled audio, direction and near-field information
 * come back through the listener.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import java.util.Collection;

/**
 * Wakeup engine (single mic, multi-mic signal processing, or increment words).
 */
public interface IWakeupEngine {
    void init(WakeupCfg config, OnWakeupListener listener);

    /**
     * The start parameters are a type nested in WakeupCfg, separate from the config given to init.
     */
    void start(WakeupCfg.WakeupParam param);

    void stop();

    void destroy();

    void feed(byte[] data);

    void set(String params);

    void setWakeupWords(Collection<WordBean> words);

    /**
     * Returns an int for a named setting, while set takes its settings as one string.
     */
    int getValueOf(String param);

    void resetDriveMode();

    String getStartConf();

    String getNewConf();

    /**
     * Every callback has an empty default body, so a listener overrides only the events it
     * handles.
     */
    interface OnWakeupListener {
        default void onInit(int status) {
        }

        default void onResult(String result) {
        }

        default void onError(int errId, String error) {
        }

        default void onResultDataReceived(byte[] data, int size, int type) {
        }

        default void onVprintCutDataReceived(int begin, byte[] data, int size) {
        }

        default void onAecDataReceived(byte[] data, int size) {
        }

        default void onDoaResult(int doa) {
        }

        default void onNearInformation(String info) {
        }
    }
}
