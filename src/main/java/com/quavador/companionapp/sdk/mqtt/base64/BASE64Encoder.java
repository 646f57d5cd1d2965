package com.quavador.companionapp.sdk.mqtt.base64;

/**
 * Base64 text of binary data, in lines of 76 characters separated by "\n".
 */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
