// Stand-in for the engine SDK's native audio codec kernel (Ogg Speex/Opus encoding of 16 kHz 16-bit
// mono PCM). It encodes each 20 ms frame to 8-bit mu-law (a real codec, simpler than the native
// ones) and returns the frames as they fill; the tail is returned on flush.
package com.quavador.kernel;

import java.io.ByteArrayOutputStream;

public class OggCodec {
    private static final int FRAME_BYTES = 640;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    public final int type;

    public OggCodec(int type) {
        this.type = type;
    }

    /** The whole frames of pending + pcm, encoded; the rest waits for more. */
    public synchronized byte[] encode(byte[] pcm) {
        pending.write(pcm, 0, pcm.length);
        byte[] all = pending.toByteArray();
        int whole = all.length / FRAME_BYTES * FRAME_BYTES;
        pending.reset();
        pending.write(all, whole, all.length - whole);
        return muLaw(all, whole);
    }

    /** Encodes what is pending, padded to a frame with silence. */
    public synchronized byte[] flush() {
        byte[] rest = pending.toByteArray();
        pending.reset();
        if (rest.length == 0) {
            return new byte[0];
        }
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(rest, 0, frame, 0, rest.length);
        return muLaw(frame, frame.length);
    }

    private static byte[] muLaw(byte[] pcm, int len) {
        byte[] out = new byte[len / 2];
        for (int i = 0; i < out.length; i++) {
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            int sign = s < 0 ? 0x80 : 0;
            int mag = Math.min(Math.abs(s), 32635) + 132;
            int exp = 7;
            for (int mask = 0x4000; (mag & mask) == 0 && exp > 0; mask >>= 1) {
                exp--;
            }
            int mant = (mag >> (exp + 3)) & 0x0f;
            out[i] = (byte) ~(sign | (exp << 4) | mant);
        }
        return out;
    }
}
