// Stand-in for the engine SDK's echo-cancellation kernel (native AEC). Input frames interleave the mic
// channel(s) and the playback reference (last channel); the output is the first mic channel with the
// reference taken away.
package com.quavador.echo;

import com.quavador.AIEchoConfig;

public class EchoKernel {
    private static AIEchoConfig config;
    private final EchoKernelListener listener;
    private boolean started;

    public EchoKernel(EchoKernelListener listener) {
        this.listener = listener;
    }

    public static void setAiEchoConfig(AIEchoConfig echoConfig) {
        config = echoConfig;
    }

    public void newKernel() {
        listener.onInit(0);
    }

    public void startKernel() {
        started = true;
    }

    public void feed(byte[] data) {
        if (!started) {
            return;
        }
        int channels = config != null && config.channels > 0 ? config.channels : 2;
        int frames = data.length / (2 * channels);
        byte[] out = new byte[frames * 2];
        for (int f = 0; f < frames; f++) {
            int base = f * 2 * channels;
            int mic = (short) ((data[base] & 0xff) | (data[base + 1] << 8));
            int refBase = base + 2 * (channels - 1);
            int ref = channels > 1 ? (short) ((data[refBase] & 0xff) | (data[refBase + 1] << 8)) : 0;
            int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mic - ref));
            out[2 * f] = (byte) v;
            out[2 * f + 1] = (byte) (v >> 8);
        }
        listener.onResultBufferReceived(out);
    }

    public void stopKernel() {
        started = false;
    }

    public void releaseKernel() {
        started = false;
    }
}
