package com.quavador.companionapp.module.device;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.quavador.companionapp.stub.BackendStandIn;

import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A speaker in sound-wave pairing mode: it hears the tones the phone plays (16-bit PCM at 44.1 kHz,
 * 50 ms a tone, 4000 Hz + 150 Hz a step: 16 digit tones, then start, end and repeat), reads the
 * Wi-Fi text and then the uid, and reports itself (its own id) online to the cloud under that uid.
 */
class SoundSpeaker implements ShadowAudioTrack.OnAudioDataWrittenListener {
    private static final int PER = 44100 * 50 / 1000;
    final List<String> heard = new ArrayList<>();
    final String deviceId;
    private final String productId;
    private final BackendStandIn cloud;
    volatile String uid;

    SoundSpeaker(String deviceId, String productId, BackendStandIn cloud) {
        this.deviceId = deviceId;
        this.productId = productId;
        this.cloud = cloud;
        ShadowAudioTrack.addAudioDataListener(this);
    }

    void stop() {
        ShadowAudioTrack.removeAudioDataListener(this);
    }

    @Override
    public void onAudioDataWritten(AudioTrack track, byte[] pcm, AudioFormat format) {
        StringBuilder hex = new StringBuilder();
        int prev = -1;
        for (int k = 0; (k + 1) * PER * 2 <= pcm.length; k++) {
            int tone = strongest(pcm, k * PER);
            if (tone == 16) hex.setLength(0);
            else if (tone == 17) { heard(hex.toString()); hex.setLength(0); }
            else hex.append(Character.forDigit(prev = tone == 18 ? prev : tone, 16));
        }
    }

    private void heard(String hex) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < hex.length(); i += 2) bytes.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        heard.add(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        if (heard.size() == 2) {   // the Wi-Fi, then the uid: the speaker joins and reports
            uid = heard.get(1);
            cloud.markOnline(uid, deviceId, productId, "client-" + deviceId);
        }
    }

    /** Index of the strongest of the 19 tones in one 50 ms window (Goertzel). */
    private static int strongest(byte[] pcm, int from) {
        int best = 0;
        double bestPower = -1;
        for (int t = 0; t < 19; t++) {
            double c = 2 * Math.cos(2 * Math.PI * (4000 + 150 * t) / 44100.0), s1 = 0, s2 = 0;
            for (int i = 0; i < PER; i++) {
                int j = 2 * (from + i);
                double s = (short) ((pcm[j] & 0xff) | (pcm[j + 1] << 8)) + c * s1 - s2;
                s2 = s1;
                s1 = s;
            }
            double power = s1 * s1 + s2 * s2 - c * s1 * s2;
            if (power > bestPower) { bestPower = power; best = t; }
        }
        return best;
    }
}
