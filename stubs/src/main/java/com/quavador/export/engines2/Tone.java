// Stand-in for the engine SDK's synthesis kernel: the tone a stand-in synthesis engine makes for a character.
package com.quavador.export.engines2;

public class Tone {
    /** 100 ms at speed 1.0, pitch 200..790 Hz by character, amplitude by volume 0..100. */
    public static byte[] of(char c, double speed, int volume) {
        int samples = (int) (1600 / speed);
        double freq = 200 + (c % 60) * 10;
        double amp = 32767 * Math.max(0, Math.min(100, volume)) / 100.0 * 0.5;
        byte[] out = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short s = Character.isWhitespace(c) ? 0 : (short) (amp * Math.sin(2 * Math.PI * freq * i / 16000));
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }
}
