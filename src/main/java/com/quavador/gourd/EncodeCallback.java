package com.quavador.gourd;

import java.util.List;

/**
 * Encodes a cached file's audio while it is uploaded: onStart, onEncode per chunk, onStop for the
 * encoder's tail.
 */
public interface EncodeCallback {
    void onStart(FileBuilder reference);

    byte[] onEncode(byte[] data, FileBuilder reference);

    List<byte[]> onStop(FileBuilder reference);
}
