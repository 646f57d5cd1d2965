package ai.dui.sdk.atia;

import ai.dui.sdk.atia.transport.AtiaService;

/**
 * Atia (BLE audio) settings of the client and the device in use. With the support check on, the
 * voice function needs a connected device.
 */
public class Atia {
    private static volatile boolean supportCheck;
    private static volatile boolean needRequestMtu = true;
    private static volatile boolean needBtOta = true;
    private static volatile AtiaService service;
    private static final AudioSource AUDIO_SOURCE = new AudioSource();

    public static void setSupportCheck(boolean check) {
        supportCheck = check;
    }

    public static void setNeedRequestMtu(boolean need) {
        needRequestMtu = need;
    }

    public static boolean isNeedRequestMtu() {
        return needRequestMtu;
    }

    public static void setNeedBtOta(boolean need) {
        needBtOta = need;
    }

    public static boolean isNeedBtOta() {
        return needBtOta;
    }

    /** The device in use (null when none). */
    public static void setService(AtiaService atiaService) {
        service = atiaService;
    }

    public static boolean isDeviceSupportVoiceFunc() {
        AtiaService s = service;
        return !supportCheck || (s != null && s.isConnected());
    }

    public static AudioSource getAudioSource() {
        return AUDIO_SOURCE;
    }
}
