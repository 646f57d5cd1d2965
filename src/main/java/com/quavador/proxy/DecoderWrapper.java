/*
 * Wraps a NativeDecoder chosen by an integer type, building it in the constructor. It routes
 * start, decode, stop and release through try/catch blocks that log failures instead of throwing.
 * Because a construction error is only logged, decoder can stay null. Later calls then throw
 * inside their try blocks, which log the error, and feedSync returns null.
 */
package com.quavador.proxy;

import com.quavador.bus2.BusLog;
import com.quavador.decoder.NativeDecoder;

public class DecoderWrapper {

    public static final String TAG = "DecoderProxy";

    public static final int TYPE_0  = 0;
    public static final int TYPE_1  = 1;
    public static final int TYPE_2  = 2;

    public int type = TYPE_0;

    public NativeDecoder decoder;

    /**
     * The type is stored before createDecoder runs, because createDecoder reads it to pick the
     * native decoder.
     */
    public DecoderWrapper(int type){
        this.type = type;
        createDecoder();

    }

    private void createDecoder() {
        try {
            BusLog.debug(TAG, "createDecoder");
            decoder = new NativeDecoder(type);
            BusLog.debug(TAG, "createDecoder success");
        } catch (Exception e) {
            BusLog.errorRaw(TAG, "createDecoder error -> " + e.getMessage());
        }
    }


    /**
     * Decodes one buffer synchronously and returns null on any exception, including a null
     * requestData, whose length is read first.
     */
    public byte[] feedSync(byte[] requestData) {
        byte[] outData = null;
        try {
            BusLog.debug(TAG,"syncFeed = " + requestData.length);
            outData = decoder.decode(requestData);
            BusLog.debug(TAG,"syncFeed result = " + (outData != null ? outData.length : "null"));
        } catch (Exception e) {
            BusLog.warn(TAG,"syncFeed error -> " + e.getMessage());
        }
        return outData;
    }

    public void start() {
        try {
            BusLog.debug(TAG, "start ...");
            decoder.start();
        } catch (Exception e) {
            BusLog.warn(TAG,"start error -> " + e.getMessage());
        }
    }

    public void stop() {
        try {
            BusLog.debug(TAG,"stop ...");
            decoder.stop();
        } catch (Exception e) {
            BusLog.warn(TAG,"stop error -> " + e.getMessage());
        }
    }

    public void release() {
        try {
            BusLog.debug(TAG,"release ...");
            decoder.release();
        } catch (Exception e) {
            BusLog.warn(TAG,"release error -> " + e.getMessage());
        }
    }


}
