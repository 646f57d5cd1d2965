/*
 * Publishes each PCM chunk it is fed and, for types 0 to 3, a volume level computed from every
 * 1st, 2nd, 4th or 6th 16-bit sample. feedPcm keeps the first client and routes the chunk through
 * feedByType. The level step is skipped while enabled is false, and the VAD callbacks only set
 * flags for subclasses to read.
 */
package com.quavador.proxy;

import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BusClient;

import java.util.Arrays;

import org.json.JSONObject;

public class PcmProxy {

    public int type = 0;
    /**
     * Scratch buffer reused by computeLevel and reallocated only when the sample count changes.
     */
    public short[] samples;
    public final String TAG = "PcmExProxy";
    public boolean enabled = true;
    public BusClient client;
    public boolean vadActive = false;
    public boolean oneshot = false;


    public void setType(int type) {
        this.type = type;
    }


    public void start(){

    }

    public void stop(){

    }

    public void release(){

    }

    public void feedAudio(BusClient dm, byte[] bytes){

    }

    public void reset(){}

    public void feedPcm(BusClient dm, byte[] bytes){
        // Only the first non-null client is kept; each call still publishes to the dm it is given.
        if(this.client == null){
            this.client = dm;
        }
        BusLog.verbose(TAG, "feedPcm, length: " + bytes.length + "; type: " + type);
        feedByType(dm, bytes);
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    private void feedByType(BusClient dm, byte[] bytes){
        // raw data publish
        AudioPublisher.publishRecorderPcm(dm, bytes);

        // computed volume publish
        switch (type) {
            // A type outside 0 to 3 publishes raw PCM only, with no level.
            case 0:
                sendLevel(dm, bytes, 1);
                break;
            case 1:
                sendLevel(dm, bytes, 2);
                break;
            case 2:
                sendLevel(dm, bytes, 4);
                break;
            case 3:
                sendLevel(dm, bytes, 6);
                break;
        }
    }


    /**
     * Send the 'level' message.
     *
     * @param data 音频数据
     * @param step 采样步长
     */
    public void sendLevel(BusClient dm, byte[] data, int step) {
        if (!enabled) {
            return;
        }
        int level = computeLevel(data, step);
        RecorderTopicUtil.publishVolume(dm, level);
    }

    private int computeLevel(byte[] data, int step) {
        double volDb = 0;
        int volSpl = 0;

        try {
            // Each slot holds one little-endian 16-bit sample taken every step samples: 320 bytes
            // at step 2 gives (320+3)/4 = 80 slots, read at byte offsets 0, 4, ..., 316.
            int count = (data.length + 2 * step - 1) / (2 * step);
            if (samples == null || samples.length != count) {
                samples = new short[count];
            }

            for (int index = 0; index < data.length; index += 2 * step) {
                samples[index / step / 2] = (short) ((0xff & data[index]) | (data[index + 1] << 8));
            }

            // 由最小采样值估算音量
            Arrays.sort(samples);
            // After sorting, samples[0] is the most negative value, and its square over 2^30 gives
            // dB relative to full scale, so -32768 gives 0 dB.
            volDb = 10.0 * Math.log10((double) samples[0] * samples[0] / 1024.0 / 1024.0 / 1024.0);
            // -20 dB gives round(60*120/90) = 80 and 0 dB gives 107, while -80 dB or below clamps
            // to 0 at the return.
            volSpl = (int) Math.round((volDb + 80) * 120 / 90);

        } catch (Exception e) {
            //nothing to do
        }

        // Any exception leaves volSpl at 0, for example an odd-length buffer reading past its last
        // byte.
        return volSpl > 0 ? volSpl : 0;
    }



    public void onVadBegin(BusClient dm, JSONObject beginJsonObj) {
        vadActive = true;
        BusLog.debug(TAG,"vadBegin = " + beginJsonObj.toString());
        oneshot = beginJsonObj.optBoolean("needOneshot");
        BusLog.debug(TAG,"mIsOneshot = " + oneshot);
    }

    public void onVadEnd(BusClient dm) {
        vadActive = false;
        oneshot = false;
    }

}
