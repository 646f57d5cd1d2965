package com.quavador.audio3;

import com.quavador.kernel.OggCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Compresses recorded PCM for upload (type 5 ogg, 3 ogg-opus) with the engine's codec kernel.
 * start() opens a stream, encode() returns what the codec has ready, flush() returns the tail and
 * keeps the stream, stop() returns the tail and closes it. Encoding without start() opens a stream.
 */
public class AudioEncoder {
    public final int type;
    private OggCodec codec;
    private boolean released;

    public AudioEncoder(int type) {
        this.type = type;
    }

    public synchronized void start() {
        if (!released) {
            codec = new OggCodec(type);
        }
    }

    public synchronized byte[] encode(byte[] pcm) {
        if (released) {
            return new byte[0];
        }
        if (codec == null) {
            start();
        }
        return codec.encode(pcm);
    }

    public synchronized List<byte[]> flush() {
        List<byte[]> tail = new ArrayList<>();
        if (codec != null) {
            tail.add(codec.flush());
        }
        return tail;
    }

    public synchronized List<byte[]> stop() {
        List<byte[]> tail = flush();
        codec = null;
        return tail;
    }

    public synchronized void release() {
        codec = null;
        released = true;
    }

    /** Drops the open stream, if any, and its pending audio; the next encode opens a new one. */
    public synchronized void shutdown() {
        codec = null;
    }
}
