package com.quavador.companionapp.sdk.mqtt.base64;

import java.io.IOException;

/**
 * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
 */
public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
