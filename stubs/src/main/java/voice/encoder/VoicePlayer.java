/*
 * Stand-in for the sound-wave Wi-Fi provisioning SDK (voice.encoder): plays encoded texts as tones
 * through AudioTrack. With the frequencies given (16 digit tones, then start, end and repeat tones),
 * a text is sent as start tone, one tone per hexadecimal digit (the repeat tone where a digit equals
 * the one before), end tone. Each play() is queued; it sends the text the number of times asked with
 * the silence asked between sends, between onPlayStart and onPlayEnd.
 */
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VoicePlayer {

    private static final String TAG = "VoicePlayer";
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 50;

    private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });
    private int[] freqs;
    private VoicePlayerListener listener;
    private volatile int generation;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs.clone();
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public void play(final String text, final int playCount, final int muteInterval) {
        final int gen = generation;
        queue.execute(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                playNow(text, playCount, muteInterval, gen);
            }
        });
    }

    /** Stops what plays and drops what is queued. */
    public void stop() {
        generation++;
    }

    private void playNow(String text, int playCount, int muteInterval, int gen) {
        if (listener != null) {
            listener.onPlayStart(this);
        }
        byte[] pcm = pcm16(render(text));
        int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = null;
        try {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, 4096), AudioTrack.MODE_STREAM);
            track.play();
            byte[] silence = new byte[2 * (SAMPLE_RATE * Math.max(0, muteInterval) / 1000)];
            long start = SystemClock.uptimeMillis();
            long written = 0;
            for (int i = 0; i < Math.max(1, playCount) && gen == generation; i++) {
                if (i > 0) {
                    written += track.write(silence, 0, silence.length);
                }
                written += track.write(pcm, 0, pcm.length);
                // the sound takes its own time to play, whether or not the track's write blocks
                long due = start + written / 2 * 1000 / SAMPLE_RATE;
                while (SystemClock.uptimeMillis() < due && gen == generation) {
                    Thread.sleep(5);
                }
            }
            track.stop();
        } catch (RuntimeException | InterruptedException e) {
            Log.w(TAG, "play failed", e);
        } finally {
            if (track != null) {
                track.release();
            }
        }
        if (gen == generation && listener != null) {
            listener.onPlayEnd(this);
        }
    }

    /** The samples as 16-bit little-endian PCM bytes, as AudioTrack takes them. */
    private static byte[] pcm16(short[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            out[2 * i] = (byte) samples[i];
            out[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return out;
    }

    /** 16-bit samples of the text's tones. */
    short[] render(String text) {
        int[] f = freqs;
        int digits = f != null ? Math.min(16, f.length) : 0;
        int n = text.length() + 2;
        int per = SAMPLE_RATE * TONE_MS / 1000;
        short[] out = new short[n * per];
        int prev = -1;
        for (int k = 0; k < n; k++) {
            int freq;
            if (k == 0) {
                freq = tone(f, 16);
            } else if (k == n - 1) {
                freq = tone(f, 17);
            } else {
                int d = Character.digit(text.charAt(k - 1), 16);
                freq = d == prev ? tone(f, 18) : tone(f, digits > 0 ? d % digits : d);
                prev = d;
            }
            for (int i = 0; i < per; i++) {
                double env = Math.min(1.0, Math.min(i, per - i) / (per * 0.1));
                out[k * per + i] = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * env * 32000);
            }
        }
        return out;
    }

    private static int tone(int[] f, int index) {
        if (f == null || f.length == 0) {
            return 4000 + index * 150;
        }
        return f[Math.min(index, f.length - 1)];
    }
}
