/*
 * Opus variant of the PCM proxy. Each incoming packet is cached, forwarded as Opus while VAD is
 * active, then decoded to PCM and handed to feedPcm for PCM publishing and level computing. On VAD
 * begin it publishes the cached oneshot slice or the cached VAD slice, depending on the flag
 * parsed by the superclass. On VAD end it clears both flags and sends an empty payload.
 */
package com.quavador.proxy;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

public class OpusProxy extends PcmProxy{

    /**
     * Opus uses decoder type 1, whereas SbcProxy uses type 0.
     */
    public DecoderWrapper decoder = new DecoderWrapper(DecoderWrapper.TYPE_1);
    public AudioCache cache = new AudioCache(AudioCache.Codec.OPUS);

    @Override
    public void start() {
        decoder.start();
    }

    @Override
    public void feedAudio(BusClient client, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // cache audio
        cache.add(bytes);

        if(vadActive){
            // publish
            AudioPublisher.publishRecorderOpus(client, bytes);
        }

        // decode
        BusLog.debug(TAG, "feed opus = " + bytes.length);
        // A null result means decoding failed or produced nothing; no PCM or volume level is
        // published for that packet.
        byte[] result = decoder.feedSync(bytes);
        BusLog.debug(TAG, "opus to pcm = " + (result != null ? result.length : "null"));
        if (result == null) return;
        // compute level
        feedPcm(client, result);

    }


    @Override
    public void stop() {
        decoder.stop();
    }

    @Override
    public void release() {
        decoder.release();
    }

    @Override
    public void onVadBegin(BusClient client, JSONObject beginJsonObj) {
        super.onVadBegin(client,beginJsonObj);
        if(oneshot){
            byte[] audio = cache.getOneshotAudio();
            BusLog.debug(TAG,"oneshot, feed cache audio = " + audio.length);
            AudioPublisher.publishRecorderOpus(client, audio);
            // Cleared so the flag no longer reads true once the cached oneshot audio has been
            // sent.
            oneshot = false;
        }else{
            byte[] audio = cache.getVadAudio();
            BusLog.debug(TAG,"vad, feed cache audio = " + audio.length);
            AudioPublisher.publishRecorderOpus(client, audio);
        }
    }

    @Override
    public void reset() {
        // Clears only the VAD flags; the decoder and cache are left untouched.
        vadActive = false;
        oneshot = false;
    }

    @Override
    public void onVadEnd(BusClient dm) {
        // The flag is cleared first, so packets arriving after this call are no longer forwarded
        // as Opus.
        vadActive = false;
        oneshot = false;
        AudioPublisher.publishRecorderOpus(dm, "".getBytes());
    }
}
