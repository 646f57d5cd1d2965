package com.quavador.local;

/**
 * Whether local oneshot (wakeup word and command in one utterance) is on: the local key
 * /local_keys/oneshot, or the dm oneShot switch when the key is empty.
 */
public class OneshotConfig {
    public static boolean isSupported() {
        return LocalKeysConfigUtil.getLocalOneshotEnable();
    }
}
