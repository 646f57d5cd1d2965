// Stand-in for the engine SDK's synthesis and recognition kernels: the tones a stand-in synthesis engine makes
// for a character, and the reader that the stand-in recognisers hear them with (the stand-in's whole
// "recognition": audio made of these tones is heard as its characters, other audio as nothing).
package com.quavador.export.engines2;

public class Tone {
    /** 25 ms at speed 1.0, 16 kHz. */
    public static final int SLOT_SAMPLES = 400;
    /** Reader's window (10 ms: every tone is a whole number of cycles in it) and hop. */
    private static final int WINDOW = 160, HOP = 80;

    /**
     * Frequency of nibble n (0..15) at slot position p of a character: even positions on 500, 900 .. 6500 Hz,
     * odd positions on 700, 1100 .. 6700 Hz, so that neighbouring slots never share a tone.
     */
    public static int freq(int n, int p) {
        return 500 + 200 * (2 * n + (p & 1));
    }

    /**
     * A character as four tones of 25 ms at speed 1.0, one per hex nibble of its UTF-16 code (high first);
     * whitespace is 100 ms of silence. Amplitude by volume 0..100; 16 kHz 16-bit mono.
     */
    public static byte[] of(char c, double speed, int volume) {
        int slot = (int) (SLOT_SAMPLES / speed);
        double amp = 32767 * Math.max(0, Math.min(100, volume)) / 100.0 * 0.5;
        byte[] out = new byte[slot * 4 * 2];
        for (int i = 0; i < slot * 4; i++) {
            int p = i / slot;
            double freq = freq((c >> (12 - 4 * p)) & 0xf, p);
            short s = Character.isWhitespace(c) ? 0 : (short) (amp * Math.sin(2 * Math.PI * freq * i / 16000));
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    /** The characters that the tones in pcm (len bytes, 16 kHz 16-bit mono) carry; "" for other audio. */
    public static String read(byte[] pcm, int len) {
        int n = len / 2;
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        StringBuilder text = new StringBuilder();
        int[] code = new int[4];
        int pos = 0, last = -1, silent = 0;
        boolean heard = false;
        for (int off = 0; off + WINDOW <= n; off += HOP) {
            double power = 0;
            for (int i = off; i < off + WINDOW; i++) {
                power += x[i] * x[i];
            }
            if (power / WINDOW < 100 * 100) {
                silent++;
                last = -1;
                continue;
            }
            // the tone that holds most of the window's power, if one does
            int best = -1;
            double bestShare = 0;
            for (int k = 0; k < 32; k++) {
                double share = goertzel(x, off, 500 + 200 * k) / (WINDOW / 2.0 * power);
                if (share > bestShare) {
                    bestShare = share;
                    best = k;
                }
            }
            if (bestShare < 0.4 || best == last) {
                continue;
            }
            if (heard && silent >= 4 && pos == 0) {
                text.append(' ');
            }
            silent = 0;
            last = best;
            if ((best & 1) != (pos & 1)) {
                pos = 0; // out of step: start the next character afresh
                if ((best & 1) != 0) {
                    continue;
                }
            }
            code[pos++] = best >> 1;
            if (pos == 4) {
                text.append((char) (code[0] << 12 | code[1] << 8 | code[2] << 4 | code[3]));
                heard = true;
                pos = 0;
            }
        }
        return text.toString();
    }

    /** |X(f)|^2 of the window at off. */
    private static double goertzel(double[] x, int off, double f) {
        double w = 2 * Math.cos(2 * Math.PI * f / 16000), s1 = 0, s2 = 0;
        for (int i = off; i < off + WINDOW; i++) {
            double s = x[i] + w * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        return s1 * s1 + s2 * s2 - w * s1 * s2;
    }
}
