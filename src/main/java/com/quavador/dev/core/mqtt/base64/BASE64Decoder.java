package com.quavador.dev.core.mqtt.base64;

import java.io.IOException;
import java.util.Base64;

/**
 * Bytes of Base64 text; line breaks in the text are skipped.
 */
public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
