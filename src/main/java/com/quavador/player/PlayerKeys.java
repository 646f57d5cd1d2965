package com.quavador.player;

/**
 * Constant map keys for URL, PCM, upload device, module, type and AEC settings, gathered in one
 * place.
 */
public class PlayerKeys {

    public final static String KEY_URL = "url";
    public final static String KEY_PCM = "pcm";
    public final static String KEY_UPLOAD_DEVICE = "upload.device";
    public final static String KEY_MODULE = "module";
    public final static String KEY_TYPE = "type";
    public final static String KEY_AEC_ENABLE = "aecenable";
}
