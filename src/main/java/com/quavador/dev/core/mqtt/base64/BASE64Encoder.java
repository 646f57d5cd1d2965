package com.quavador.dev.core.mqtt.base64;

import java.util.Base64;

/**
 * Base64 text of bytes (standard alphabet, with padding).
 */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
