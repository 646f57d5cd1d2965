/*
 * Handles SBC input by caching every non-empty chunk, publishing it as SBC while VAD is active,
 * and decoding it to PCM for feedPcm's PCM and level path. When VAD begins, the cached oneshot or
 * VAD audio is published as SBC, and when VAD ends an empty SBC payload is published.
 */
package com.quavador.proxy;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

public class SbcProxy extends PcmProxy{

    /**
     * start and stop are the empty base versions, so this decoder is used only through feedSync;
     * release frees it.
     */
    public DecoderWrapper decoder = new DecoderWrapper(DecoderWrapper.TYPE_0);
    public AudioCache cache = new AudioCache(AudioCache.Codec.SBC);

    @Override
    public void feedAudio(BusClient dm, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // cache audio
        cache.add(bytes);

        // Until onVadBegin, chunks only reach the cache, which onVadBegin then replays.
        if (vadActive) {
            // publish sbc
            AudioPublisher.publishRecorderSbc(dm, bytes);
        }
        // decode
        byte[] result = decoder.feedSync(bytes);
        // A null decode result skips feedPcm for this chunk, so neither PCM nor a level is
        // published.
        if (result == null) return;
        // compute level
        feedPcm(dm, result);
    }

    @Override
    public void release() {
        decoder.release();
    }

    @Override
    public void onVadBegin(BusClient dm, JSONObject beginJsonObj) {
        super.onVadBegin(dm, beginJsonObj);
        if (oneshot) {
            byte[] audio = cache.getOneshotAudio();
            BusLog.debug(TAG, "oneshot, feed cache audio = " + audio.length);
            // publish vad sbc
            AudioPublisher.publishRecorderSbc(dm, audio);
            // The flag is cleared as soon as the oneshot audio has been published, and onVadEnd
            // clears it again.
            oneshot = false;
        } else {
            byte[] audio = cache.getVadAudio();
            BusLog.debug(TAG, "vad, feed cache audio = " + audio.length);
            AudioPublisher.publishRecorderSbc(dm, audio);
        }
    }

    @Override
    public void onVadEnd(BusClient dm) {
        vadActive = false;
        oneshot = false;
        AudioPublisher.publishRecorderSbc(dm, "".getBytes());
    }
}
