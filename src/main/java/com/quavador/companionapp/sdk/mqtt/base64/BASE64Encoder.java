package com.quavador.companionapp.sdk.mqtt.base64;

/**
 * Base64 text of binary data, in lines of 76 characters as MIME writes it.
 */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return java.util.Base64.getMimeEncoder().encodeToString(data);
    }
}
