/*
 * One MediaCodec is created on the first decode and reused by each later call until reset releases
 * it, so consecutive chunks of one stream share decoder state. Both public methods are
 * synchronized on the instance, which keeps decode and reset from touching the codec at the same
 * time.
 */
package com.quavador.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import com.quavador.bus2.BusLog;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Streams MP3 (cloud TTS, custom audio) into 16 kHz mono PCM with the platform's audio/mpeg
 * decoder. decode takes the next chunk and returns the PCM ready so far; reset starts a new stream.
 */
public class Mp3Decoder {
    public static final String TAG = "Mp3Decoder";
    /**
     * Microseconds: each dequeue waits up to 10 ms.
     */
    public static final long TIMEOUT_US = 10000;
    private MediaCodec codec;

    private MediaCodec codec() throws IOException {
        if (codec == null) {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_MPEG);
            codec.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 16000, 1), null, null, 0);
            codec.start();
        }
        return codec;
    }

    public synchronized byte[] decode(byte[] mp3) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try {
            MediaCodec c = codec();
            int offset = 0;
            while (offset < mp3.length) {
                int in = c.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = c.getInputBuffer(in);
                    // Copies only what fits: if each input buffer holds 4096 bytes, a 10000-byte
                    // chunk is queued as 4096, 4096 and 1808.
                    int n = Math.min(buffer.remaining(), mp3.length - offset);
                    buffer.put(mp3, offset, n);
                    c.queueInputBuffer(in, 0, n, 0, 0);
                    offset += n;
                }
                // Draining on every pass releases output buffers so the codec can keep handing
                // back input buffers.
                drain(c, pcm);
            }
            drain(c, pcm);
        } catch (IOException | RuntimeException e) {
            BusLog.errorRaw(TAG, "decode error -> " + e.getMessage());
        }
        return pcm.toByteArray();
    }

    private void drain(MediaCodec c, ByteArrayOutputStream pcm) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out;
        // Loops until a wait times out; negative results other than INFO_TRY_AGAIN_LATER, such as
        // format changes, are skipped.
        while ((out = c.dequeueOutputBuffer(info, TIMEOUT_US)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (out >= 0) {
                ByteBuffer buffer = c.getOutputBuffer(out);
                byte[] chunk = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(chunk);
                pcm.write(chunk, 0, chunk.length);
                c.releaseOutputBuffer(out, false);
            }
        }
    }

    public synchronized void reset() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
