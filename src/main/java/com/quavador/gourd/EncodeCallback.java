package com.quavador.gourd;

import java.util.List;

/**
 * Encodes a cached file's audio before upload.
 */
public interface EncodeCallback {
    byte[] onEncode(byte[] data, FileBuilder reference);

    void onStart(FileBuilder reference);

    List<byte[]> onStop(FileBuilder reference);
}
