package ai.dui.sdk.atia.profile;

import ai.dui.sdk.atia.transport.AtiaService;

/**
 * Voice control of an Atia device: start its microphone stream with a codec, stop it, end the
 * dialog. Each call is refused (false) while the device is not connected.
 */
public class AudioProfile {
    private final AtiaService service;
    private volatile int codec = -1;

    public AudioProfile(AtiaService service) {
        this.service = service;
    }

    public boolean provideSpeech(int codec) {
        if (!service.isConnected()) {
            return false;
        }
        this.codec = codec;
        return true;
    }

    public boolean stopSpeech() {
        if (!service.isConnected()) {
            return false;
        }
        codec = -1;
        return true;
    }

    public boolean stopDialog() {
        return stopSpeech();
    }

    /** Codec of the running stream, -1 when none. */
    public int getCodec() {
        return codec;
    }
}
