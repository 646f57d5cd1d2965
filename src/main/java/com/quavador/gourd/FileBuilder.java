package com.quavador.gourd;

/**
 * A cached audio file to upload, and the encoding its bytes get on the way (e.g. ".ogg"; empty for
 * none).
 */
public class FileBuilder {
    private String path;
    private String encode;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
}
