package com.quavador.gourd;

/**
 * A cached file to upload and the encoding it is to be uploaded in (".ogg", ".pcm").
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
