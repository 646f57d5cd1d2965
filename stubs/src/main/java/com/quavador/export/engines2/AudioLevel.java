// Stand-in for the engine SDK's native signal kernels: frame energy of 16 kHz 16-bit mono PCM, and a
// speech segmenter on it, shared by the stand-in engines of this package.
package com.quavador.export.engines2;

public class AudioLevel {
    /** 10 ms of 16 kHz 16-bit mono. */
    public static final int FRAME_BYTES = 320;
    /** A frame is speech above this level (dB of full scale 32768 = 90.3). */
    public static final float SPEECH_DB = 50f;
    /** Frames of speech in a row before speech begins. */
    public static final int BEGIN_FRAMES = 3;

    public static float rmsDb(byte[] data, int off, int len) {
        int n = len / 2;
        if (n == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            int s = (short) ((data[off + 2 * i] & 0xff) | (data[off + 2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / n);
        return rms < 1 ? 0f : (float) (20 * Math.log10(rms));
    }

    /** Events of {@link Segmenter#feedFrame}. */
    public static final int NONE = 0, BEGIN = 1, END = 2;

    /** Finds speech segments: BEGIN after BEGIN_FRAMES loud frames, END after pauseMs of quiet. */
    public static class Segmenter {
        public final int pauseFrames;
        public boolean inSpeech;
        public int loudRun;
        public int quietRun;
        public int speechFrames;
        public float peakDb;
        public float lastDb;
        private final byte[] pending = new byte[FRAME_BYTES];
        private int pendingLen;

        public Segmenter(int pauseMs) {
            pauseFrames = Math.max(1, pauseMs / 10);
        }

        public void reset() {
            inSpeech = false;
            loudRun = quietRun = speechFrames = pendingLen = 0;
            peakDb = 0;
        }

        /** Splits data into frames and calls sink for each frame with its event. */
        public void feed(byte[] data, int len, FrameSink sink) {
            int i = 0;
            while (i < len) {
                int n = Math.min(FRAME_BYTES - pendingLen, len - i);
                System.arraycopy(data, i, pending, pendingLen, n);
                pendingLen += n;
                i += n;
                if (pendingLen == FRAME_BYTES) {
                    byte[] frame = pending.clone();
                    pendingLen = 0;
                    sink.onFrame(frame, feedFrame(frame));
                }
            }
        }

        public int feedFrame(byte[] frame) {
            float db = rmsDb(frame, 0, frame.length);
            lastDb = db;
            boolean loud = db >= SPEECH_DB;
            if (!inSpeech) {
                loudRun = loud ? loudRun + 1 : 0;
                if (loudRun >= BEGIN_FRAMES) {
                    inSpeech = true;
                    quietRun = 0;
                    speechFrames = loudRun;
                    peakDb = db;
                    return BEGIN;
                }
                return NONE;
            }
            speechFrames++;
            peakDb = Math.max(peakDb, db);
            quietRun = loud ? 0 : quietRun + 1;
            if (quietRun >= pauseFrames) {
                inSpeech = false;
                loudRun = 0;
                speechFrames -= quietRun;
                return END;
            }
            return NONE;
        }
    }

    public interface FrameSink {
        void onFrame(byte[] frame, int event);
    }
}
