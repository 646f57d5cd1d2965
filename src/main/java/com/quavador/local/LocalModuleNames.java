/*
 * Holds the module name strings as interface constants, each implicitly public, static and final,
 * so callers can refer to a module by field instead of by literal.
 */
package com.quavador.local;

/**
 * 内核的模块名称.
 */
public interface LocalModuleNames {
    String tts = "local_tts";
    String exTts = "local_ex_tts";
    String h5 = "local_h5";
    String auth = "local_auth";
    String vprint = "local_vprint";
    String voip = "local_voip";
    String asrpp = "local_asrpp";
    String vad = "local_vad";
    String dms = "dms";
    String asr = "local_asr";
    String wakeup = "local_wakeup";
    String incrementWakeup = "increment_wakeup";
    String upload = "local_upload";
    String coProcessor = "co_processor";
    String socket = "socket";
}
