/*
 * Assigns each BaseProcessor.EngineMsg constant a fixed case number from 1 to 18, indexed by the
 * constant's ordinal. A switch over these numbers therefore stays correct if the enum constants
 * are reordered. The array length comes from values() at class initialization, so any constant not
 * listed here keeps the default 0. Each assignment sits in its own try block, so a constant
 * missing at runtime leaves only its own slot at 0 and does not stop class initialization.
 */
package com.quavador.semantic;

import com.quavador.lite.BaseProcessor;

public class BaseProcessorSwitchMap {
    /**
     * Read it as table[msg.ordinal()]. For example, if MSG_START has ordinal 1, slot 1 holds 2. A
     * value of 0 means no case was assigned.
     */
    public static final int[] $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg = new int[BaseProcessor.EngineMsg.values().length];

    static {
        try {
            // Catching NoSuchFieldError per constant isolates failures: if MSG_NEW were absent,
            // only its lookup would fail and the other seventeen assignments would still run.
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_NEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_RECORDER_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_STOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_CANCEL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_RAW_RECEIVE_DATA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_RESULT_RECEIVE_DATA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_VAD_RECEIVE_DATA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_VAD_START.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_VAD_END.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_VOLUME_CHANGED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_RESULT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_UPDATE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_UPDATE_VOCAB.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_UPDATE_RESULT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_ASR_RESULT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_RELEASE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // The case numbers follow the order of this list, not the enum's ordinals, so
            // MSG_ERROR always maps to 18 wherever it sits in the enum.
            $SwitchMap$com$quavador$lite$BaseProcessor$EngineMsg[BaseProcessor.EngineMsg.MSG_ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
